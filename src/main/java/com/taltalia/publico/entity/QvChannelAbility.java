/*
 * Keeps a channel's capability flags as raw bytes, built either from a Base64 string or from a
 * byte array. Each flag is read by its bit position. getStringData gives the Base64 form back, so
 * a string that decoded without error round-trips.
 */
package com.taltalia.publico.entity;

import android.text.TextUtils;

import com.taltalia.publico.utils.Base64;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.io.Serializable;

public class QvChannelAbility implements Serializable {

    public byte[] result;

    public static final int TYPE_STREAM_MAIN = 0;   // 主码流
    public static final int TYPE_STREAM_SUB = 1;    // 次码流
    public static final int TYPE_STREAM_THIRD = 2;   //第三码流

    public QvChannelAbility(String abData) {
        // An empty or null string returns here without logging, leaving result null.
        if (TextUtils.isEmpty(abData)) return;
        byte[] data = null;
        try {
            data = Base64.decode(abData);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        // If decoding threw, data is still null at this point. initData then logs "format error"
        // and result stays null, so getSupportStatus returns false and getStringData returns "".
        initData(data);
    }

    public QvChannelAbility(byte[] abData) {
        initData(abData);
    }

    private void initData(byte[] abData) {
        if (abData == null) {
            LogUtil.e("format error");
            return;
        }
        this.result = abData;
    }

    public String getStringData() {
        return  (result == null) ? "" : Base64.encode(result);
    }

    /**
     * Splits the index into a byte and a position: index 10 gives byte 1 and element 2 of the
     * array DataUtil.getBooleanArray builds for that byte, which counts as supported when it
     * equals 1. A null result returns false before any array access. An index at or beyond
     * result.length * 8 throws ArrayIndexOutOfBoundsException.
     */
    public boolean getSupportStatus(int index){
        int array = index / 8;
        int sub = index % 8;
        if (result == null) return false;
        return DataUtil.getBooleanArray(result[array])[sub] == 1;
    }

}
