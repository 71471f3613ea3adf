/*
 * Defines two callbacks: one gets a frame byte buffer with its length, width and frame type, the
 * other separate Y, U and V planes.
 */
package com.taltalia.qvplayer.publico.listener;

public interface PlayerListener {

    interface OnVideoOriginalDataListener {
        void onDataListener(byte[] bytes, int length, int width, int frameType);
    }

    interface OnVideoFrameDataListener {
        void onDataListener(byte[] bytesY, byte[] bytesU, byte[] bytesV, int width, int height);
    }
}
