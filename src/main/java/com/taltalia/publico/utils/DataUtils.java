package com.taltalia.publico.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.taltalia.qvlib.util.QvDataUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Bit masks, the client id of this phone and stream reading.
 */
public class DataUtils {

    /**
     * @return value with bit index (0 = lowest) set or cleared
     */
    public static long bitSet(long value, int index, boolean state) {
        return QvDataUtil.setLongState(value, index, state);
    }

    public static boolean bitGet(long value, int index) {
        return QvDataUtil.getLongState(value, index);
    }

    /**
     * @return an id of this phone and app that stays the same between starts (built from ANDROID_ID)
     */
    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            androidId = context.getPackageName();
        }
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    /**
     * Reads the whole stream as UTF-8 and closes it.
     */
    public static String getInputStream2String(InputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            inputStream.close();
        }
    }
}
