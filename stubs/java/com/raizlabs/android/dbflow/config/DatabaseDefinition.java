// Stands in for DBFlow's DatabaseDefinition: the open helper and the tables' adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

public class DatabaseDefinition implements DatabaseHelperListener {
    public final Context context;
    final DatabaseHolder holder;
    private final OpenHelper helper;

    DatabaseDefinition(Context context, DatabaseConfig config) {
        this.context = context;
        holder = config.holder;
        holder.addAdapters(this);
        helper = config.openHelperCreator.createHelper(this, this);
    }

    // the open database
    public DatabaseWrapper getWritableDatabase() {
        return helper.open();
    }

    // each table is created from its adapter's CREATE statement when the database opens
    @Override
    public void onOpen(DatabaseWrapper database) {
        // Each table's CREATE statement runs on every open, and no version check or migration runs
        // here, unlike DBFlow, whose helper creates the tables in onCreate and applies migrations
        // on upgrade.
        for (Object adapter : holder.adapters.values()) {
            database.execute(((ModelAdapter) adapter).getCreationQuery());
        }
    }
}
