/*
 * Holds a host string and a port for four server kinds, each with a UDP pair and an HTTPS pair.
 * Every field is static and non-final, so the values are shared across the process. They start as
 * null or 0 and must be assigned before anything reads them.
 */
package com.taltalia.qvplayer.publico.common;

public class PlayerConfig {



    public static String UDP_ALARM_SERVER;
    public static String HTTPS_ALARM_SERVER;
    public static int UPD_PORT_ALARM_SERVER;
    public static int HTTPS_PORT_ALARM_SERVER;


    public static String UDP_USER_SERVER;
    public static String HTTPS_USER_SERVER;
    public static int UPD_PORT_USER_SERVER;
    public static int HTTPS_PORT_USER_SERVER;

    public static String UDP_UPGRADE_SERVER;
    public static String HTTPS_UPGRADE_SERVER;
    public static int UPD_PORT_UPGRADE_SERVER;
    public static int HTTPS_PORT_UPGRADE_SERVER;

    public static String UDP_P2PUST_SERVER;
    public static String HTTPS_P2PUST_SERVER;
    public static int UPD_PORT_P2PUST_SERVER;
    public static int HTTPS_PORT_P2PUST_SERVER;
}
