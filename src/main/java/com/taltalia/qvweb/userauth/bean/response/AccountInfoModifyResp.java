/*
 * Envelope reply that adds nothing to the response fields inherited from UserAuthComResp.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class AccountInfoModifyResp extends UserAuthComResp {
}
