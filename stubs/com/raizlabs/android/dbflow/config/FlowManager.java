// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry), written from the project's calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

public final class FlowManager {

    private static FlowConfig config;
    private static final List<DatabaseDefinition> databases = new ArrayList<>();

    public static void init(FlowConfig flowConfig) {
        config = flowConfig;
        databases.clear();
        GeneratedDatabaseHolder.register();
    }

    static void addDatabase(DatabaseDefinition databaseDefinition) {
        databases.add(databaseDefinition);
    }

    static FlowConfig getConfig() {
        return config;
    }

    /**
     * Before init this stub fails with a NullPointerException, whereas DBFlow throws an
     * IllegalStateException asking for a valid FlowConfig.
     */
    public static Context getContext() {
        return config.getContext();
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        for (DatabaseDefinition database : databases) {
            ModelAdapter<T> adapter = database.getModelAdapterForTable(table);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException("Model object: " + table.getName() + " is not registered with a Database.");
    }
}
