/*
 * Request body that sends a daylight saving setting as a single string: content holds summertime,
 * which holds one value element. Every element is required, and both the root and summertime are
 * strict, so the value must be set before writing.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root( name ="content" )
public class SummerTimeContent {
	@Element
	private SummerTime summertime;

	public SummerTimeContent() {

	}

	public SummerTime getVionoff() {
		return summertime;
	}

	public void setVionoff(SummerTime summertime) {
		this.summertime = summertime;
	}
	
	public SummerTimeContent(SummerTime summertime) {
		this.summertime = summertime;
	}

	@Root(name="summertime")
	public static class SummerTime {
		@Element
		private String value;

		public SummerTime() {}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public SummerTime(String value) {
			this.value = value;
		}
	}
}
