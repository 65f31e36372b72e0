// Stands in for DBFlow's SQLCipher open helper under its short name: here a plain SQLite database
// named by a(), not encrypted.
package com.raizlabs.a.a.a;

import android.content.Context;

import com.raizlabs.android.dbflow.config.f;
import com.raizlabs.android.dbflow.f.b.e;
import com.raizlabs.android.dbflow.f.b.g;

public abstract class b_2 implements com.raizlabs.android.dbflow.f.b.j {
    private final f databaseDefinition;
    private final e listener;
    private g database;

    public b_2(f databaseDefinition, e listener) {
        this.databaseDefinition = databaseDefinition;
        this.listener = listener;
    }

    // the database name
    protected abstract String a();

    @Override
    public synchronized g open() {
        if (database == null) {
            database = new g(databaseDefinition.context.openOrCreateDatabase(a(), Context.MODE_PRIVATE, null));
            listener.onOpen(database);
        }
        return database;
    }
}
