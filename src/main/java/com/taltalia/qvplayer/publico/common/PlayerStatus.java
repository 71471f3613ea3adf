/*
 * Plain int codes for player states and for stream selection. Stream codes 2 to 4 have the same
 * values as state codes, so a value's meaning depends on where it came from.
 */
package com.taltalia.qvplayer.publico.common;

public class PlayerStatus {
    public static final int PLAYER_STATE_READY = 0;
    public static final int PLAYER_STATE_CONNECTING = 0x02;

    public static final int PLAYER_STATE_CONNECT_FAIL = 0x03;
    public static final int PLAYER_STATE_PLAYING = 0x04;
    public static final int PLAYER_STATE_STOP = 0x05;
    public static final int PLAYER_STATE_PAUSE = 0x06;

    public static final int PLAYER_STATE_BUFFER = 0x13;

    /**
     * These two hex literals have the top bit set, so as Java ints they are negative numbers.
     */
    public static final int PLAYER_STATE_CAMERA_CLOSED = 0xffffffdb;
    public static final int PLAYER_STATE_PASSWORD_ERROR = 0xffffffe3;


    public static final int STREAM_MAIN = 1;
    public static final int STREAM_SUB = 2;
    public static final int STREAM_THIRD = 3;
    public static final int STREAM_ALARM = 4;

}
