/*
 * Global flags: a debug switch plus the fixed lists of stream type codes and IoT type codes.
 */
package com.taltalia.ubell.publico.common;

public class AppFlags {
    public static boolean debugMode = false;
    public static final String[] streamTypes = new String[]{
            "IDS", "ODS"
    };
    public static final String[] iotTypes = new String[]{
            "IOT"
    };
}
