// Stands in for DBFlow's model adapter under its short name: maps one model class to its table.
package com.raizlabs.android.dbflow.f;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class i {
    private final com.raizlabs.android.dbflow.config.f databaseDefinition;
    private final com.raizlabs.android.dbflow.f.a.b cache = new com.raizlabs.android.dbflow.f.a.b();

    public i(com.raizlabs.android.dbflow.config.f databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    // the model class
    public abstract Class a();

    // the table name, quoted
    public abstract String b();

    // the INSERT statement, one placeholder per column
    public abstract String h();

    // the CREATE TABLE statement
    public abstract String i();

    // a new empty model
    public abstract Object k();

    public abstract void a(ContentValues values, Object model);

    // binds the INSERT values from index + 1
    public abstract void a(com.raizlabs.android.dbflow.f.b.f statement, Object model, int index);

    public abstract void a(Cursor cursor, Object model);

    // deletes the model's row
    public abstract boolean a(Object model, com.raizlabs.android.dbflow.f.b.g database);

    // the condition on the model's primary key
    public abstract com.raizlabs.android.dbflow.e.a.e b(Object model);

    public com.raizlabs.android.dbflow.f.b.g database() {
        return databaseDefinition.open();
    }

    // saves: the row with the model's primary key takes its content values, or else the model is
    // inserted with the INSERT statement
    public void a(Object model) {
        ContentValues values = new ContentValues();
        a(values, model);
        com.raizlabs.android.dbflow.e.a.e key = b(model);
        if (database().update(b(), values, key.sql.toString(), key.values) == 0) {
            com.raizlabs.android.dbflow.f.b.f statement = database().compile(h());
            a(statement, model, 0);
            statement.execute();
        }
    }

    // called after a model is read from the cursor
    public void a(Object model, Cursor cursor) {
    }

    // whether loaded models are kept in the cache
    public boolean e() {
        return false;
    }

    public com.raizlabs.android.dbflow.e.c.g c() {
        return e() ? new com.raizlabs.android.dbflow.e.c.b_2(a()) : new com.raizlabs.android.dbflow.e.c.g(a());
    }

    public com.raizlabs.android.dbflow.e.c.c d() {
        return e() ? new com.raizlabs.android.dbflow.e.c.a_2(a()) : new com.raizlabs.android.dbflow.e.c.c(a());
    }

    // the cache key columns
    public String[] f() {
        return new String[]{};
    }

    // makes a cache id from the key values
    public com.raizlabs.android.dbflow.f.a.a_2 g() {
        return null;
    }

    // fills the key values from the model
    public Object[] a(Object[] values, Object model) {
        return values;
    }

    // fills the key values from the cursor's row
    public Object[] a(Object[] values, Cursor cursor) {
        return values;
    }

    // the model's cache id
    public Object c(Object model) {
        return g().b(a(new Object[f().length], model));
    }

    public com.raizlabs.android.dbflow.f.a.b o() {
        return cache;
    }
}
