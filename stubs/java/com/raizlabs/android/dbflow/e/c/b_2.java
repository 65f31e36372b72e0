// Stands in for DBFlow's cacheable single model loader under its short name: a row whose key is in
// the adapter's cache gives the cached model.
package com.raizlabs.android.dbflow.e.c;

import android.database.Cursor;

public class b_2 extends g {

    public b_2(Class model) {
        super(model);
    }

    @Override
    Object load(Cursor cursor) {
        Object id = adapter.g().b(adapter.a(new Object[adapter.f().length], cursor));
        Object model = adapter.o().get(id);
        if (model == null) {
            model = super.load(cursor);
            adapter.o().a(id, model);
        }
        return model;
    }
}
