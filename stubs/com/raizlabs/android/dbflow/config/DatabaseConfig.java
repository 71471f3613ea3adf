// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry), written from the project's calls.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;

public final class DatabaseConfig {

    public interface OpenHelperCreator {
        SQLiteOpenHelper createHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener helperListener);
    }

    private final Class<?> databaseClass;
    private final OpenHelperCreator openHelperCreator;

    /**
     * Only the database class and the open-helper creator are kept; DBFlow's DatabaseConfig
     * carries further settings, such as a transaction manager, which have no counterpart here.
     */
    private DatabaseConfig(Builder builder) {
        databaseClass = builder.databaseClass;
        openHelperCreator = builder.openHelperCreator;
    }

    public Class<?> getDatabaseClass() {
        return databaseClass;
    }

    public OpenHelperCreator getOpenHelperCreator() {
        return openHelperCreator;
    }

    public static final class Builder {
        private final Class<?> databaseClass;
        private OpenHelperCreator openHelperCreator;

        public Builder(Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        public Builder openHelper(OpenHelperCreator openHelperCreator) {
            this.openHelperCreator = openHelperCreator;
            return this;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
