package com.taltalia.publico.db;

import android.database.Cursor;

import com.taltalia.qvweb.publico.utils.EncryptUtil;

/**
 * Cursor of the SDK's tables: reads columns by name with defaults, and columns stored AES-encrypted.
 */
public class FlowCursor extends com.raizlabs.android.dbflow.structure.database.FlowCursor {

    private FlowCursor(Cursor cursor) {
        super(cursor);
    }

    public static FlowCursor from(Cursor cursor) {
        return new FlowCursor(cursor);
    }

    public String getEncryptStringOrDefault(String columnName) {
        return EncryptUtil.decodeWithAes(getStringOrDefault(columnName));
    }
}
