/*
 * Opens the SDK's SQLite file qv_sdk.db at version 1 through one shared helper, creates the device
 * table on first open, and runs raw SQL for other classes.
 */
package com.taltalia.publico.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;

/**
 * The SDK's own SQLite database (the device table tb_qv_device), opened with the SDK's application context.
 */
public class QvDBService extends SQLiteOpenHelper {
    private static final String DB_NAME = "qv_sdk.db";
    private static final int DB_VERSION = 1;

    private static QvDBService instance;

    /**
     * Synchronized so concurrent first calls build one helper; SDKVariates.applicationContext is
     * read only at that first call.
     */
    public static synchronized QvDBService getInstance() {
        if (instance == null) {
            instance = new QvDBService(SDKVariates.applicationContext);
        }
        return instance;
    }

    private QvDBService(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        db.execSQL(QvDeviceBean_Table.TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The caller owns the returned Cursor and must close it.
     */
    public Cursor query(String sql, String[] selectionArgs) {
        return getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    public void executeSQL(String sql, Object[] bindArgs) {
        getWritableDatabase().execSQL(sql, bindArgs);
    }
}
