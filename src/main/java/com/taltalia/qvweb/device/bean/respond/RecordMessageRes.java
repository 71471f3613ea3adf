/*
 * Maps an XML reply nested as envelope, body, content and record onto objects through Simple XML
 * annotations. The reader builds each level with its no-argument constructor and then sets the
 * annotated fields. The body holds a required error number and optional content, and the record
 * inside content holds a page number plus a datalist of per-file entries that may each carry an
 * address. Non-strict roots skip elements they do not know, but a missing required element makes
 * the read fail. The argument constructors are for code that builds a reply by hand.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class RecordMessageRes {
	/**
	 * Required element: a reply without a body element makes the read throw instead of leaving
	 * this null.
	 */
	@Element
	private Body body;

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public RecordMessageRes() {

	}

	public RecordMessageRes(Body body) {
		this.body = body;
	}

	@Root(name = "body", strict = false)
	public static class Body {
		/**
		 * Required and primitive, so a body without error fails to read, and there is no null
		 * state to test for.
		 */
		@Element
		private int error;

		/**
		 * Optional: when absent, getContent returns null, so callers must check it before walking
		 * down to the record.
		 */
		@Element(required = false)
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
		 * Also optional, so a content element without a record child leaves this null.
		 */
		@Element(name = "record", required = false)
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
		 * Non-inline and required by default: the entries must sit inside a datalist wrapper
		 * element, each named after the item type's root name, data. The initializer gives an
		 * empty list to objects built with the no-argument constructor, while the two-argument
		 * constructor and the setter can replace it with null.
		 */
		@ElementList(name = "datalist")
		private List<FileRecord> list = new ArrayList<>();

		/**
		 * Also required, so a record that has a datalist but no page fails the read.
		 */
		@Element(name = "page")
		private int page;

		public List<FileRecord> getList() {
			return list;
		}

		public void setList(List<FileRecord> list) {
			this.list = list;
		}

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public Record() {
		}

		public Record(List<FileRecord> list, int page) {
			this.list = list;
			this.page = page;
		}
	}

	@Root(name = "data", strict = false)
	public static class FileRecord {
		@Element(name = "filetype", required = false)
		private String fileType;

		@Element(name = "occurtype", required = false)
		private String occurType;

		/**
		 * Optional primitives such as channel and filesize read as 0 when the element is missing,
		 * which cannot be told apart from an explicit 0.
		 */
		@Element(name = "channel", required = false)
		private int channel;

		@Element(name = "starttime", required = false)
		private String startTime;

		@Element(name = "endtime", required = false)
		private String endTime;

		@Element(name = "filename", required = false)
		private String fileName;

		/**
		 * The field and its accessors spell condeType while the XML element is codetype; the name
		 * attribute fixes the element name, so renaming the field does not change what is read.
		 */
		@Element(name = "codetype", required = false)
		private String condeType;

		@Element(name = "filesize", required = false)
		private int fileSize;

		@Element(name = "describe", required = false)
		private String describe;

		/**
		 * Optional nested element; null when the entry has no address.
		 */
		@Element(name = "address", required = false)
		private Address address;

		public String getFileType() {
			return fileType;
		}

		public void setFileType(String fileType) {
			this.fileType = fileType;
		}

		public String getOccurType() {
			return occurType;
		}

		public void setOccurType(String occurType) {
			this.occurType = occurType;
		}

		public int getChannel() {
			return channel;
		}

		public void setChannel(int channel) {
			this.channel = channel;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public String getFileName() {
			return fileName;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public String getCondeType() {
			return condeType;
		}

		public void setCondeType(String condeType) {
			this.condeType = condeType;
		}

		public int getFileSize() {
			return fileSize;
		}

		public void setFileSize(int fileSize) {
			this.fileSize = fileSize;
		}

		public String getDescribe() {
			return describe;
		}

		public void setDescribe(String describe) {
			this.describe = describe;
		}

		public Address getAddress() {
			return address;
		}

		public void setAddress(Address address) {
			this.address = address;
		}

		public FileRecord() {
		}

		public FileRecord(String fileType, String occurType, int channel, String startTime, String endTime, String fileName, String condeType, int fileSize, String describe, Address address) {
			this.fileType = fileType;
			this.occurType = occurType;
			this.channel = channel;
			this.startTime = startTime;
			this.endTime = endTime;
			this.fileName = fileName;
			this.condeType = condeType;
			this.fileSize = fileSize;
			this.describe = describe;
			this.address = address;
		}

		@Root(name = "address", strict = false)
		public static class Address {

			/**
			 * Element names default to the field names, so these read idx, idf, ids, idc, idb, idp
			 * and idd. Only idx is text and becomes null when missing; the int ones become 0.
			 */
			@Element(required = false)
			private String idx;

			@Element(required = false)
			private int idf;

			@Element(required = false)
			private int ids;

			@Element(required = false)
			private int idc;

			@Element(required = false)
			private int idb;

			@Element(required = false)
			private int idp;

			@Element(required = false)
			private int idd;

			public String getIdx() {
				return idx;
			}

			public void setIdx(String idx) {
				this.idx = idx;
			}

			public int getIdf() {
				return idf;
			}

			public void setIdf(int idf) {
				this.idf = idf;
			}

			public int getIds() {
				return ids;
			}

			public void setIds(int ids) {
				this.ids = ids;
			}

			public int getIdc() {
				return idc;
			}

			public void setIdc(int idc) {
				this.idc = idc;
			}

			public int getIdb() {
				return idb;
			}

			public void setIdb(int idb) {
				this.idb = idb;
			}

			public int getIdp() {
				return idp;
			}

			public void setIdp(int idp) {
				this.idp = idp;
			}

			public int getIdd() {
				return idd;
			}

			public void setIdd(int idd) {
				this.idd = idd;
			}

			public Address() {
			}

			public Address(String idx, int idf, int ids, int idc, int idb, int idp, int idd) {
				this.idx = idx;
				this.idf = idf;
				this.ids = ids;
				this.idc = idc;
				this.idb = idb;
				this.idp = idp;
				this.idd = idd;
			}
		}
	}

}
