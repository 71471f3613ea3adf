/*
 * Writes LoginReqContent with simple-xml's Persister and checks the XML: the root is content, and
 * account, auth type and IP region appear as child elements. Reading the XML back must give the
 * same account, password, type and region. A second test checks that a null password or a null
 * auth code is left out, not written as an element.
 */
package com.taltalia.qvweb.userauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltalia.qvweb.userauth.bean.request.LoginReqContent;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

import java.io.StringWriter;

/** The login content the account channel sends, as simple-xml writes and reads it. */
public class LoginReqContentTest {

    @Test
    public void loginContentRoundTripsThroughSimpleXml() throws Exception {
        Persister persister = new Persister();
        StringWriter xml = new StringWriter();
        // The arguments are account, password, auth type, auth code and IP region id; the second
        // test shows the fourth one written as auth-code.
        persister.write(new LoginReqContent("user@example.com", "secret", 1, "6543", 3), xml);

        String text = xml.toString();
        // The XML is the assertion message, so any failure prints the whole document.
        assertTrue(text, text.startsWith("<content>"));
        assertTrue(text, text.contains("<account>user@example.com</account>"));
        assertTrue(text, text.contains("<auth-type>1</auth-type>"));
        assertTrue(text, text.contains("<ip-region-id>3</ip-region-id>"));

        LoginReqContent read = persister.read(LoginReqContent.class, text);
        assertEquals("user@example.com", read.getAccount());
        assertEquals("secret", read.getPassword());
        assertEquals(1, read.getType());
        assertEquals(3, read.getIpRegionId());
    }

    @Test
    public void aMissingPasswordOrAuthCodeIsLeftOut() throws Exception {
        StringWriter codeLogin = new StringWriter();
        // A code login (type 2) with no password, then a password login (type 1) with no code.
        new Persister().write(new LoginReqContent("user@example.com", null, 2, "123456", 0), codeLogin);
        assertFalse(codeLogin.toString(), codeLogin.toString().contains("<password>"));
        assertTrue(codeLogin.toString(), codeLogin.toString().contains("<auth-code>123456</auth-code>"));

        StringWriter passwordLogin = new StringWriter();
        new Persister().write(new LoginReqContent("user@example.com", "secret", 1, null, 0), passwordLogin);
        assertFalse(passwordLogin.toString(), passwordLogin.toString().contains("<auth-code>"));
        assertTrue(passwordLogin.toString(), passwordLogin.toString().contains("<password>secret</password>"));
    }
}
