/*
 * Carries the current and the new password as old-password and new-password elements under
 * content; both elements are required, and the values are sent as given.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class UserPasswordModifyReqContent {

    @Element(name = "old-password")
    private String oldPassword;

    @Element(name = "new-password")
    private String newPassword;

    public UserPasswordModifyReqContent(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
