// Stands in for DBFlow's database configuration and its builder under their short names.
package com.raizlabs.android.dbflow.config;

public class c {
    d factory;
    g holder;

    // the open helper the factory makes names the database, so the class is not kept
    public c(Class database) {
    }

    // makes the open helper
    public c a(d factory) {
        this.factory = factory;
        return this;
    }

    // lists the tables' adapters
    public c a(g holder) {
        this.holder = holder;
        return this;
    }

    // the built configuration
    public c a() {
        return this;
    }
}
