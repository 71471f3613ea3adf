/*
 * Wraps the share group id to delete in a content element, written out under the name
 * share-group-id.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class NoLoginShareDeleteReqContent {

    @Element(name = "share-group-id")
    private String groupId;

    public NoLoginShareDeleteReqContent(String groupId) {
        this.groupId = groupId;
    }
}
