/*
 * An empty request body, written by Simple XML as a bare content element.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class GetFriendsApplyListReqContent {

    public GetFriendsApplyListReqContent() {
    }
}
