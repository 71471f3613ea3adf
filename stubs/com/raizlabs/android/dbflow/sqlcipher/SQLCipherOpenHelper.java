// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry), written from the project's calls.
// SQLCipher is a native library that cannot load on the host JVM, so this helper opens a PLAIN
// (unencrypted) android.database.sqlite database; getCipherSecret() is declared for the subclass but not used.
package com.raizlabs.android.dbflow.sqlcipher;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;
import java.util.Map;

/** Opens the database file "<name>.db": creates the tables, and on upgrade runs the migrations of the newer versions. */
public abstract class SQLCipherOpenHelper extends SQLiteOpenHelper {

    private final DatabaseDefinition databaseDefinition;

    public SQLCipherOpenHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener listener) {
        super(FlowManager.getContext(), databaseDefinition.getDatabaseName() + ".db", null,
                databaseDefinition.getDatabaseVersion());
        this.databaseDefinition = databaseDefinition;
    }

    protected abstract String getCipherSecret();

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (ModelAdapter<?> modelAdapter : databaseDefinition.getModelAdapters()) {
            db.execSQL(modelAdapter.getCreationQuery());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
        DatabaseWrapper wrapper = new DatabaseWrapper(db);
        for (Map.Entry<Integer, List<AlterTableMigration<?>>> entry : databaseDefinition.getMigrations().entrySet()) {
            if (entry.getKey() > oldVersion && entry.getKey() <= newVersion) {
                for (AlterTableMigration<?> migration : entry.getValue()) {
                    migration.onPreMigrate();
                    migration.migrate(wrapper);
                }
            }
        }
    }
}
