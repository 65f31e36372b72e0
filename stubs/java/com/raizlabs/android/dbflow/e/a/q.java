// Stands in for DBFlow's query builder under its short name: a select or a delete on one table, its
// conditions joined by AND and their values bound as parameters.
package com.raizlabs.android.dbflow.e.a;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public class q {
    private final String command;
    private final e where = e.h();
    private com.raizlabs.android.dbflow.f.i adapter;

    private q(String command) {
        this.command = command;
    }

    // a select
    public static q a() {
        return new q("SELECT * FROM ");
    }

    // a delete
    public static q b() {
        return new q("DELETE FROM ");
    }

    // the model class whose table is used
    public q a(Class table) {
        adapter = FlowManager.adapter(table);
        return this;
    }

    // adds a condition with AND
    public q a(e condition) {
        where.a(condition);
        return this;
    }

    // the first selected model, or null
    public Object c() {
        return adapter.c().a(query());
    }

    // every selected model
    public List list() {
        return adapter.d().a(query());
    }

    // runs the delete; true when a row went
    public boolean b(com.raizlabs.android.dbflow.f.b.g database) {
        return database.execute(sql(), where.values) > 0;
    }

    private Cursor query() {
        return adapter.database().query(sql(), where.values);
    }

    private String sql() {
        return command + adapter.b() + (where.sql.length() > 0 ? " WHERE " + where.sql : "");
    }
}
