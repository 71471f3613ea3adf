// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry), written from the project's calls.
package com.raizlabs.android.dbflow.config;

import com.taltalia.ubell.publico.db.DbQueryUtils;
import com.taltalia.ubell.publico.entity.AppInfoAdapter;
import com.taltalia.ubell.publico.entity.AppTaskAdapter;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.entity.DeviceAdapter;

/**
 * Stands in for the class DBFlow's annotation processor generates at build time: it registers the app's
 * database (DbQueryUtils, named "DbQueryUtils" as DBFlow names an unnamed @Database) with its table
 * adapters and migrations. The first commit has no @Database/@Migration annotations, so the versions
 * are taken from the order of the migrations in DbQueryUtils: one per version, 2 to 9; the database is version 9.
 */
final class GeneratedDatabaseHolder {

    static void register() {
        DatabaseDefinition database = new DatabaseDefinition(DbQueryUtils.class, "DbQueryUtils", 9);
        database.addModelAdapter(new DeviceAdapter(database));
        database.addModelAdapter(new AppInfoAdapter(database));
        database.addModelAdapter(new AppTaskAdapter(database));
        database.addMigration(2, new DbQueryUtils.AddThreeColumnsMigration(Device.class));
        database.addMigration(3, new DbQueryUtils.AddTextColumnMigration(Device.class));
        database.addMigration(4, new DbQueryUtils.AddIntegerColumnMigration(Device.class));
        database.addMigration(5, new DbQueryUtils.AddTextColumnMigration2(Device.class));
        database.addMigration(6, new DbQueryUtils.AddIntegerColumnMigration2(Device.class));
        database.addMigration(7, new DbQueryUtils.AddIntegerColumnMigration3(Device.class));
        database.addMigration(8, new DbQueryUtils.AddIntegerColumnMigration4(Device.class));
        database.addMigration(9, new DbQueryUtils.AddTwoIntegerColumnsMigration(Device.class));
        FlowManager.addDatabase(database);
    }
}
