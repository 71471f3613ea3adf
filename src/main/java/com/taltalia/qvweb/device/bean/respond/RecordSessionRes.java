/*
 * Reads a reply nested as envelope, body, content and record, which carries a required error
 * number and, when the record is present, a single text id. Non-strict roots let unrelated
 * elements pass without failing the read.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class RecordSessionRes {
	@Element(name = "body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public RecordSessionRes() {
	}

	public RecordSessionRes(Body body) {
		this.body = body;
	}

	@Root(name = "body", strict = false)
	public static class Body {
		/**
		 * Required primitive: a missing error element fails the read rather than defaulting to 0.
		 */
		@Element(name = "error")
		private int error;

		@Element(name = "content", required = false)
		private Content content;

		public int getError() {
			return error;
		}

		public void setError(int error) {
			this.error = error;
		}

		public Content getContent() {
			return content;
		}

		public void setContent(Content content) {
			this.content = content;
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
		 * No name is given, so the element name is the field name, record; when it is absent this
		 * stays null.
		 */
		@Element(required = false)
		private Record record;

		public Record getRecord() {
			return record;
		}

		public void setRecord(Record record) {
			this.record = record;
		}

		public Content() {
		}

		public Content(Record record) {
			this.record = record;
		}
	}

	@Root(name = "record", strict = false)
	public static class Record {
		/**
		 * Required: a record element without an id makes the whole read fail.
		 */
		@Element(name = "id")
		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public Record() {
		}

		public Record(String id) {
			this.id = id;
		}
	}
}
