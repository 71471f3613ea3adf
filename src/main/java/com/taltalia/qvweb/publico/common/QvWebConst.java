/*
 * Shared string constants: an HTTP scheme prefix and a date-time pattern.
 */
package com.taltalia.qvweb.publico.common;

public class QvWebConst {
    public static final String HTTP_PROTOCOL = "http://";
    /**
     * In this pattern the quoted 't' and 'z' are literal lowercase letters, not format fields, so
     * no time zone is parsed or printed.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd't'HH:mm:ss'z'";
}
