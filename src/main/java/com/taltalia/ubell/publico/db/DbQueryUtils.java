/*
 * Wraps the DBFlow queries the app runs on the Device and AppTask tables, and holds the schema
 * migrations that add columns to Device. Queries run synchronously on the calling thread. Each
 * migration class adds one or more columns in onPreMigrate, named from the generated DeviceAdapter
 * properties so they match the model's fields.
 */
package com.taltalia.ubell.publico.db;

import com.taltalia.ubell.publico.entity.AppTask;
import com.taltalia.ubell.publico.entity.AppTaskAdapter;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.entity.DeviceAdapter;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import java.util.List;

public class DbQueryUtils {
    /**
     * querySingle gives null when no row has this cid, which callers use to test whether a device
     * is stored. With several matches, only one row is returned.
     */
    public static Device queryDeviceByUid(String uid) {
        return SQLite.select().from(Device.class)
                .where(DeviceAdapter.cid.eq(uid))
                .querySingle();
    }
    //查询所有设备
    public static List<Device> queryAllDevices(){
        // An empty table gives an empty list.
        return SQLite.select().from(Device.class).queryList();
    }

    /**
     * Matches rows whose TYPE column equals the module id.
     */
    public static List<AppTask> queryDeviceSettings(int moduleID){
        return SQLite.select().from(AppTask.class)
                .where(AppTaskAdapter.TYPE.eq(moduleID)).queryList();
    }

    /**
     * Takes row ids, not module ids; queryDeviceSettings, by contrast, filters by TYPE.
     */
    public static void deleteDeviceSettings(List<Integer> id) {
        SQLite.delete(AppTask.class)
                .where(AppTaskAdapter.ID.in(id))
                .execute();
    }
    //删除所有设备
    public static void deleteAllDevices() {
        // Clears the whole Device table; AppTask rows are kept.
        SQLite.delete(Device.class).execute();
    }

    /**
     * SQLite rejects ADD COLUMN for a name that already exists, so each of these migrations may
     * run only once against a given database.
     */
    public static class AddThreeColumnsMigration extends AlterTableMigration<Device> {

        public AddThreeColumnsMigration(Class<Device> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // super.onPreMigrate comes first, because AlterTableMigration prepares its ALTER TABLE
            // statement there.
            super.onPreMigrate();
            // Adds the columns to the table
            addColumn(SQLiteType.TEXT, DeviceAdapter.permission.getCursorKey());
            addColumn(SQLiteType.TEXT, DeviceAdapter.unlockPassword.getCursorKey());
            // Rows that exist before the migration hold NULL in the new columns until they are
            // set, so readers must cope with that.
            addColumn(SQLiteType.INTEGER, DeviceAdapter.fromShare.getCursorKey());
        }
    }

    public static class AddTextColumnMigration extends AlterTableMigration<Device> {

        public AddTextColumnMigration(Class<Device> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, DeviceAdapter.screenInfo.getCursorKey());
        }
    }

    public static class AddIntegerColumnMigration extends AlterTableMigration<Device> {

        public AddIntegerColumnMigration(Class<Device> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // Existing rows get NULL, not 0, in this INTEGER column.
            addColumn(SQLiteType.INTEGER, DeviceAdapter.deviceSwitchState.getCursorKey());
        }
    }

    public static class AddTextColumnMigration2 extends AlterTableMigration<Device> {

        public AddTextColumnMigration2(Class<Device> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, DeviceAdapter.channelsInfo.getCursorKey());
        }
    }

    public static class AddIntegerColumnMigration2 extends AlterTableMigration<Device> {

        public AddIntegerColumnMigration2(Class<Device> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, DeviceAdapter.alarmState.getCursorKey());
        }
    }

    public static class AddIntegerColumnMigration3 extends AlterTableMigration<Device> {

        public AddIntegerColumnMigration3(Class<Device> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // Adds the columns to the table
            addColumn(SQLiteType.INTEGER, DeviceAdapter.deviceModel.getCursorKey());
        }
    }

    public static class AddIntegerColumnMigration4 extends AlterTableMigration<Device> {

        public AddIntegerColumnMigration4(Class<Device> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // Adds the columns to the table
            addColumn(SQLiteType.INTEGER, DeviceAdapter.currentChannel.getCursorKey());
        }
    }

    public static class AddTwoIntegerColumnsMigration extends AlterTableMigration<Device> {

        public AddTwoIntegerColumnsMigration(Class<Device> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // Adds the columns to the table
            addColumn(SQLiteType.INTEGER, DeviceAdapter.lockNum.getCursorKey());
            addColumn(SQLiteType.INTEGER, DeviceAdapter.talkMode.getCursorKey());
        }
    }
}
