// Stands in for DBFlow's configuration and its builder under their short names.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public class i {
    final Context context;
    boolean openOnInit;
    c database;

    public i(Context context) {
        this.context = context;
    }

    // whether the database opens at once
    public i a(boolean openOnInit) {
        this.openOnInit = openOnInit;
        return this;
    }

    public i a(c database) {
        this.database = database;
        return this;
    }

    // the built configuration
    public i a() {
        return this;
    }
}
