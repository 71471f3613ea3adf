/*
 * Reads a reply that pairs a required error number with optional content holding a formatting
 * value kept as raw text. Nothing here interprets that text.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class SetTfCardFormatResp {
	@Element
	private Body body;

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public SetTfCardFormatResp() {
	}

	public SetTfCardFormatResp(Body body) {
		this.body = body;
	}

	@Root(name = "body", strict = false)
	public static class Body {
		/**
		 * Empty parentheses keep the defaults: the element is named error and is required, so its
		 * absence fails the read.
		 */
		@Element()
		private int error;
		@Element(required = false)
		private Content content;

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

		public Body(int error, Content content) {
			this.error = error;
			this.content = content;
		}
	}

	@Root(name = "content", strict = false)
	public static class Content {
		/**
		 * The name defaults to the field, formatting; null when the content has no such element,
		 * and unreachable when content itself is missing.
		 */
		@Element(required = false)
		private String formatting;

		public String getFormatting() {
			return formatting;
		}

		public void setFormatting(String formatting) {
			this.formatting = formatting;
		}

		public Content() {
		}

		public Content(String formatting) {
			this.formatting = formatting;
		}
	}
}
