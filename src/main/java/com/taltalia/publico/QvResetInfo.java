package com.taltalia.publico;

/**
 * Reset code a device returns (after a wifi set-up or on request).
 */
public class QvResetInfo {

    private final String code;

    public QvResetInfo(String code) {
        this.code = code;
    }
}
