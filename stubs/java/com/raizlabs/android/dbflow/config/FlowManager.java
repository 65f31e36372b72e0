// Stands in for DBFlow's FlowManager under its short name: keeps the one database the configuration names.
package com.raizlabs.android.dbflow.config;

public final class FlowManager {
    private static f database;

    // takes the configuration; the database opens now or at its first use
    public static void a(i config) {
        database = new f(config.context, config.database);
        if (config.openOnInit) {
            database.open();
        }
    }

    // the adapter of a model class
    public static com.raizlabs.android.dbflow.f.i adapter(Class model) {
        return (com.raizlabs.android.dbflow.f.i) database.holder.adapters.get(model);
    }
}
