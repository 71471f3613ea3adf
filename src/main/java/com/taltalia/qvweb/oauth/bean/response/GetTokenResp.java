/*
 * Holds the access and refresh token strings of a token reply; both have only getters and read
 * null when absent.
 */
package com.taltalia.qvweb.oauth.bean.response;

/**
 * oauth 令牌应答
 */
public class GetTokenResp {
    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
