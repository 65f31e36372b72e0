// Stands in for DBFlow's FlowManager: keeps the one database the configuration names.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {
    private static DatabaseDefinition database;

    // takes the configuration; the database opens now or at its first use
    public static void init(FlowConfig config) {
        database = new DatabaseDefinition(config.context, config.database);
        if (config.openDatabasesOnInit) {
            database.getWritableDatabase();
        }
    }

    // the adapter of a model class
    public static ModelAdapter getModelAdapter(Class model) {
        // An unknown model class gives null here, unlike DBFlow, which throws.
        return (ModelAdapter) database.holder.adapters.get(model);
    }
}
