// Stands in for DBFlow's database definition under its short name: the open helper and the tables'
// adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public class f implements com.raizlabs.android.dbflow.f.b.e {
    public final Context context;
    final g holder;
    private final com.raizlabs.android.dbflow.f.b.j helper;

    f(Context context, c config) {
        this.context = context;
        holder = config.holder;
        holder.addAdapters(this);
        helper = config.factory.a(this, this);
    }

    // the open database
    public com.raizlabs.android.dbflow.f.b.g open() {
        return helper.open();
    }

    // each table is created from its adapter's CREATE statement when the database opens
    @Override
    public void onOpen(com.raizlabs.android.dbflow.f.b.g database) {
        for (Object adapter : holder.adapters.values()) {
            database.execute(((com.raizlabs.android.dbflow.f.i) adapter).i());
        }
    }
}
