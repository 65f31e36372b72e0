// Stands in for DBFlow's DatabaseConfig: its builder, and the creator of the open helper.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

public final class DatabaseConfig {
    final OpenHelperCreator openHelperCreator;
    final DatabaseHolder holder;

    DatabaseConfig(Builder builder) {
        openHelperCreator = builder.openHelperCreator;
        holder = builder.holder;
    }

    public interface OpenHelperCreator {
        OpenHelper createHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener listener);
    }

    public static final class Builder {
        OpenHelperCreator openHelperCreator;
        DatabaseHolder holder;

        // the open helper the creator makes names the database, so the class is not kept
        public Builder(Class database) {
        }

        public Builder openHelper(OpenHelperCreator creator) {
            openHelperCreator = creator;
            return this;
        }

        // lists the tables' adapters
        public Builder addDatabaseHolder(DatabaseHolder holder) {
            this.holder = holder;
            return this;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
