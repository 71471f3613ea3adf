/*
 * Request content describing one record by file type, stream, occur type, channel and timestamp,
 * written as content, then record. The record and all five of its elements are required, and both
 * roots are strict. So every string field must be non-null before writing, and XML with extra
 * elements cannot be read into these classes.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class GetRecordAlarmContent {
    /**
     * Must be set before writing. The no-arg constructor leaves it null.
     */
    @Element
    private Record record;

    public GetRecordAlarmContent() {
    }

    public Record getRecord() {
        return record;
    }

    public void setRecord(Record record) {
        this.record = record;
    }

    public GetRecordAlarmContent(Record record) {
        this.record = record;
    }

    @Root(name = "record")
    public static class Record {
        @Element(name = "filetype")
        private String filetype;
        @Element(name = "stream")
        private String stream;
        @Element(name = "occurtype")
        private String occurType;
        /**
         * The only primitive here, so it is always written even at 0. The string fields must each
         * be set by hand.
         */
        @Element(name = "channel")
        private int channel;
        /**
         * Kept as a string, so whatever format is passed is sent unchanged.
         */
        @Element(name = "timestamp")
        private String timestamp;
        public Record() {
        }

        public int getChannel() {
            return channel;
        }

        public String getFiletype() {
            return filetype;
        }

        public String getOccurType() {
            return occurType;
        }

        public String getStream() {
            return stream;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setFiletype(String filetype) {
            this.filetype = filetype;
        }

        public void setOccurType(String occurType) {
            this.occurType = occurType;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Argument order is filetype, stream, occurType, channel, timestamp. The four strings are
         * easy to swap because the compiler cannot tell them apart.
         */
        public Record(String filetype, String stream, String occurType, int channel, String timestamp) {
            this.filetype = filetype;
            this.stream = stream;
            this.occurType = occurType;
            this.channel = channel;
            this.timestamp = timestamp;
        }


    }
}
