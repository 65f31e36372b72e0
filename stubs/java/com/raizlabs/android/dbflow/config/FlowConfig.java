// Stands in for DBFlow's FlowConfig and its builder.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public final class FlowConfig {
    final Context context;
    final boolean openDatabasesOnInit;
    final DatabaseConfig database;

    FlowConfig(Builder builder) {
        context = builder.context;
        openDatabasesOnInit = builder.openDatabasesOnInit;
        database = builder.database;
    }

    public static final class Builder {
        final Context context;
        boolean openDatabasesOnInit;
        DatabaseConfig database;

        public Builder(Context context) {
            this.context = context;
        }

        // whether the database opens at once
        public Builder openDatabasesOnInit(boolean openDatabasesOnInit) {
            this.openDatabasesOnInit = openDatabasesOnInit;
            return this;
        }

        public Builder addDatabaseConfig(DatabaseConfig database) {
            // Keeps only the last config given, unlike DBFlow, which keeps one per database class.
            this.database = database;
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
