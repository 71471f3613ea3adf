/*
 * Request body that sends Wi-Fi credentials: a content root holds one info element with an ssid
 * child and a psk child, both written as given. The info element and both of its children are
 * required, so none of them may be null when written.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content" , strict = false)
public class SetWifiInfoContent {
	@Element
	private Info info;
	
	public SetWifiInfoContent() {}

	public Info getInfo() {
		return info;
	}
	public void setInfo(Info info) {
		this.info = info;
	}

	public SetWifiInfoContent(Info info) {
		this.info = info;
	}

	@Root(name = "info", strict = false)
	public static class Info {
			@Element(name = "ssid")
	    	private String ssid;
	    	@Element(name = "psk")
			private String psk;

			public Info() {}

			public String getPsk() {
				return psk;
			}
			public String getSsid() {
				return ssid;
			}
			public void setPsk(String psk) {
				this.psk = psk;
			}
			public void setSsid(String ssid) {
				this.ssid = ssid;
			}

			public Info(String ssid, String psk) {
				this.ssid = ssid;
				this.psk = psk;
			}
	}
}
