/*
 * Request body for changing an unlock password: a content root holds an old element and a new
 * element, each carrying its password string as given. Both elements are required, so both values
 * must be set before the object is written.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class SetUnlockPasswordContent {
	@Element(name = "old")
	private String oldPassword;
	@Element(name = "new")
	private String newPasswrod;

	public SetUnlockPasswordContent() {
		
	}

	public String getNewPasswrod() {
		return newPasswrod;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setNewPasswrod(String newPasswrod) {
		this.newPasswrod = newPasswrod;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public SetUnlockPasswordContent(String oldPassword, String newPasswrod) {
		this.oldPassword = oldPassword;
		this.newPasswrod = newPasswrod;
	}
}
