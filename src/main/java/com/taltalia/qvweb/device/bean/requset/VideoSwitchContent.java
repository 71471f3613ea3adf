/*
 * Request body carrying one string setting: content holds a vionoff element with a single value
 * child, so new Vionoff("x") writes <vionoff><value>x</value></vionoff> inside content. Both
 * elements are required.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="content")
public class VideoSwitchContent {
	@Element
	private Vionoff vionoff;

	public VideoSwitchContent() {

	}

	public Vionoff getVionoff() {
		return vionoff;
	}

	public void setVionoff(Vionoff vionoff) {
		this.vionoff = vionoff;
	}

	public VideoSwitchContent(Vionoff vionoff) {
		this.vionoff = vionoff;
	}

	@Root(name="vionoff")
	public static class Vionoff {
		@Element
		private String value;

		public Vionoff() {}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public Vionoff(String value) {
			this.value = value;
		}
	}
}
