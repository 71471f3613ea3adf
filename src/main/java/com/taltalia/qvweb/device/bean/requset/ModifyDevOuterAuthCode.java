/*
 * Request content for changing an auth code. It carries the old and new codes, an account id and a
 * bencode flag, written as old, new, acountid and bencode. Every element is optional and the root
 * is non-strict.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content",strict = false)
public class ModifyDevOuterAuthCode {

    /**
     * A null old or new code is left out of the XML rather than written empty.
     */
    @Element(name = "old",required = false)
    private String oldAuthCode;
    @Element(name = "new",required = false)
    private String newAuthCode;
    @Element(name = "acountid",required = false)
    private String acountid;
    /**
     * A primitive, so it is always written. The three-argument constructor leaves it false.
     */
    @Element(name = "bencode",required = false)
    private boolean bencode;

    public ModifyDevOuterAuthCode() {
    }

    public String getAcountid() {
        return acountid;
    }

    public String getNewAuthCode() {
        return newAuthCode;
    }

    public String getOldAuthCode() {
        return oldAuthCode;
    }

    public boolean isBencode() {
        return bencode;
    }

    public void setAcountid(String acountid) {
        this.acountid = acountid;
    }

    public void setBencode(boolean bencode) {
        this.bencode = bencode;
    }

    public void setNewAuthCode(String newAuthCode) {
        this.newAuthCode = newAuthCode;
    }

    public void setOldAuthCode(String oldAuthCode) {
        this.oldAuthCode = oldAuthCode;
    }

    public ModifyDevOuterAuthCode(String oldAuthCode, String newAuthCode, String acountid) {
        this.oldAuthCode = oldAuthCode;
        this.newAuthCode = newAuthCode;
        this.acountid = acountid;
    }
    /**
     * Same as the three-argument form but also sets bencode; for example, passing true writes
     * bencode as true.
     */
    public ModifyDevOuterAuthCode(String oldAuthCode, String newAuthCode, String acountid,boolean bencode) {
        this.oldAuthCode = oldAuthCode;
        this.newAuthCode = newAuthCode;
        this.acountid = acountid;
        this.bencode = bencode;
    }
}
