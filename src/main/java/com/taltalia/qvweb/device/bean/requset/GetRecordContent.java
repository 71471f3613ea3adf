/*
 * Wraps a Record object as the record child of a content element for Simple XML; the constructor
 * stores the given Record reference as is.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description  录像检索：按条件建检索会话，或按会话id分页取记录
 */
@Root(name = "content")
public class GetRecordContent {
    @Element(name = "record")
    private Record record;

    public GetRecordContent() {
    }

    public GetRecordContent(Record record) {
        this.record = record;
    }

    public Record getRecord() {
        return record;
    }

    public void setRecord(Record record) {
        this.record = record;
    }
}
