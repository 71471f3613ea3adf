/*
 * Binds a reply whose body holds a required error number and optional content with rotate and
 * mirror children, each wrapping a single text value. Readers go from body to content and then
 * call getRotate or getMirror, and each step can yield null because all of these are optional.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelop", strict = false)
public class ScreenFlipStateGetRes {
	@Element
	private Body body;

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public ScreenFlipStateGetRes() {
	}

	public ScreenFlipStateGetRes(Body body) {
		this.body = body;
	}

	@Root(name = "body", strict = false)
	public static class Body {
		/**
		 * Optional; null when the reply has no content element.
		 */
		@Element(required = false)
		private Content content;
		@Element(name = "error")
		private int error;

		public Content getContent() {
			return content;
		}

		public void setContent(Content content) {
			this.content = content;
		}

		public int getError() {
			return error;
		}

		public void setError(int error) {
			this.error = error;
		}

		public Body() {
		}

		public Body(Content content, int error) {
			this.content = content;
			this.error = error;
		}
	}

	@Root(name = "content", strict = false)
	public static class Content {
		@Element(required = false)
		private Rotate rotate;
		@Element(required = false)
		private Mirror mirror;

		public Mirror getMirror() {
			return mirror;
		}

		public Rotate getRotate() {
			return rotate;
		}

		public void setMirror(Mirror mirror) {
			this.mirror = mirror;
		}

		public void setRotate(Rotate rotate) {
			this.rotate = rotate;
		}

		public Content() {
		}

		/**
		 * Sets only mirror and leaves rotate null, so code that builds a Content this way must not
		 * assume both are present.
		 */
		public Content(Mirror mirror) {
			this.mirror = mirror;
		}
	}

	@Root(name = "mirror", strict = false)
	public static class Mirror {
		/**
		 * Optional, unlike the value inside rotate, so a bare mirror element leaves this null.
		 */
		@Element(name = "value", required = false)
		private String value;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public Mirror() {
		}

		public Mirror(String value) {
			this.value = value;
		}
	}

	@Root(name = "rotate", strict = false)
	public static class Rotate {
		/**
		 * Required: a rotate element without a value child fails the whole read, while a missing
		 * mirror value only leaves it null.
		 */
		@Element(name = "value")
		private String value;

		public Rotate(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public Rotate() {
		}
	}
}
