/*
 * Reads a reply whose body may carry an error number and a content element that holds a preset id
 * kept as text.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class SetPTZPresetResp {
	@Element
	private Body body;

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public SetPTZPresetResp() {
	}

	public SetPTZPresetResp(Body body) {
		this.body = body;
	}

	@Root(name = "body", strict = false)
	public static class Body {
		/**
		 * Unlike the sibling replies, error is optional here; because it is a primitive, a missing
		 * element leaves 0, the same as an explicit 0.
		 */
		@Element(name = "error",required = false)
		private int error;
		@Element(name = "content", required = false)
		private Content content;

		public Body(int error, Content content) {
			this.error = error;
			this.content = content;
		}

		public Content getContent() {
			return content;
		}

		public int getError() {
			return error;
		}

		public void setContent(Content content) {
			this.content = content;
		}

		public void setError(int error) {
			this.error = error;
		}

		public Body() {
		}
	}

	@Root(name = "content", strict = false)
	public static class Content {
		/**
		 * Kept as text rather than a number, so any parsing is up to the caller; null when
		 * presetid is missing.
		 */
		@Element(name = "presetid",required = false)
		private String presetId;

		public String getPresetId() {
			return presetId;
		}

		public void setPresetId(String presetId) {
			this.presetId = presetId;
		}

		public Content(String presetId) {
			this.presetId = presetId;
		}

		public Content() {
		}
	}
}
