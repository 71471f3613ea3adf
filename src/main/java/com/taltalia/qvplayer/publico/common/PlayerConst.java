/*
 * A date-time pattern constant in which the quoted t and z are literal characters, not pattern
 * fields.
 */
package com.taltalia.qvplayer.publico.common;

public class PlayerConst {
    public static final String TIME_FORMAT = "yyyy-MM-dd't'HH:mm:ss'z'";
}
