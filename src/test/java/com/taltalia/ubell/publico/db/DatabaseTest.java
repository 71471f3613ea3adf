/*
 * Checks the app's local database as FlowManager opens it with the database config keyed on
 * DbQueryUtils and DbOpenHelper as the open helper. One test saves a device twice and an account,
 * then reads both back through DbQueryUtils and SQLite queries and deletes the devices. The other
 * writes a version-1 tb_device table and row by hand before the database is opened, then checks
 * that opening keeps the row, reaches version 9 and adds the later columns.
 */
package com.taltalia.ubell.publico.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.taltalia.ubell.publico.entity.AppInfo;
import com.taltalia.ubell.publico.entity.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The app's local database as App.initDatabase opens it: devices, the account, and an old file upgraded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {

    /**
     * Each test calls this before any query. In the upgrade test it runs only after the old file
     * is written, because the opening done here is what runs the migrations on that file.
     */
    private static void initDatabase(Application app) {
        FlowManager.init(FlowConfig.builder(app)
                .addDatabaseConfig(new DatabaseConfig.Builder(DbQueryUtils.class).openHelper(DbOpenHelper::new).build())
                .build());
    }

    @Test
    public void devicesAndTheAccountAreStoredAndReadBack() {
        initDatabase(RuntimeEnvironment.getApplication());
        Device device = new Device();
        device.setCid("QV0001");
        device.setDeviceName("Front door");
        device.setUnlockPassword("1234");
        device.setLockNum(2);
        // Saving again after the rename is expected to update the same device. The count of 1
        // below fails if the second save added a row.
        device.save();
        device.setDeviceName("Garden gate");
        device.save();

        Device read = DbQueryUtils.queryDeviceByUid("QV0001");
        assertEquals("Garden gate", read.getDeviceName());
        assertEquals("1234", read.getUnlockPassword());
        assertEquals(2, read.getLockNum());
        assertEquals(1, DbQueryUtils.queryAllDevices().size());

        // querySingle returns null when no account row exists. A new one with id 1 is then made;
        // otherwise the existing row is updated. Either way the read-back below finds the values
        // just set.
        AppInfo account = SQLite.select().from(AppInfo.class).querySingle();
        if (account == null) {
            account = new AppInfo();
            account.setId(1L);
        }
        account.setUsername("owner@example.com");
        account.setAccountId("A-42");
        account.save();
        AppInfo stored = SQLite.select().from(AppInfo.class).querySingle();
        assertEquals("owner@example.com", stored.getUsername());
        assertEquals("A-42", stored.getAccountId());

        // After deleteAllDevices the lookup is expected to return null rather than a stale device.
        DbQueryUtils.deleteAllDevices();
        assertNull(DbQueryUtils.queryDeviceByUid("QV0001"));
    }

    @Test
    public void aFirstVersionDatabaseIsUpgradedByTheMigrations() {
        Application app = RuntimeEnvironment.getApplication();
        // The old table is written to the file named "DbQueryUtils.db", which the test expects the
        // DbQueryUtils database to open.
        File file = app.getDatabasePath("DbQueryUtils.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The version-1 schema has nine text columns with cid as the primary key. None of the
        // columns checked at the end exist yet.
        old.execSQL("CREATE TABLE `tb_device`(`deviceName` TEXT, `username` TEXT, `password` TEXT, `passwordExpired` TEXT,"
                + " `cid` TEXT, `authCode` TEXT, `defaultOutAuthcode` TEXT, `dataEncodeKey` TEXT,"
                + " `transparentBasedata` TEXT, PRIMARY KEY(`cid`))");
        old.execSQL("INSERT INTO `tb_device`(`deviceName`, `cid`, `authCode`) VALUES ('Hall', 'QV0002', 'abc')");
        // Stamping user version 1 makes opening the file run every migration from 1 up to the
        // current version, checked as 9 below.
        old.setVersion(1);
        // The file is closed before initDatabase, so the app's open helper is the one that opens
        // and upgrades it.
        old.close();

        initDatabase(app);

        Device read = DbQueryUtils.queryDeviceByUid("QV0002");
        assertEquals("Hall", read.getDeviceName());
        assertEquals("abc", read.getAuthCode());
        // A separate read-only connection reads the stored user version and the table's columns as
        // they are on disk.
        SQLiteDatabase upgraded = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(9, upgraded.getVersion());
        try (Cursor cursor = upgraded.rawQuery("SELECT * FROM tb_device", null)) {
            // getColumnIndex returns -1 for a column the result lacks, so each name here must have
            // been added by a migration. The name doubles as the failure message.
            for (String column : new String[]{"permission", "unlockPassword", "fromShare", "screenInfo",
                    "deviceSwitchState", "channelsInfo", "alarmState", "deviceModel", "currentChannel", "lockNum", "talkMode"}) {
                assertTrue(column, cursor.getColumnIndex(column) >= 0);
            }
        }
        upgraded.close();
    }
}
