/*
 * Holds the exp value of a token payload; it has only a getter and reads 0 until filled.
 */
package com.taltalia.qvweb.oauth.bean;

/**
 * jwt 令牌载荷中的时间信息，exp 为过期时间（秒）
 */
public class QvTokenTimeInfo {
    private long exp;

    public long getExp() {
        return exp;
    }
}
