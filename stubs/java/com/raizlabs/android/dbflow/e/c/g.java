// Stands in for DBFlow's single model loader under its short name: the first row of a cursor as a
// model.
package com.raizlabs.android.dbflow.e.c;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;

public class g {
    final com.raizlabs.android.dbflow.f.i adapter;

    public g(Class model) {
        adapter = FlowManager.adapter(model);
    }

    // the first row's model, or null; closes the cursor
    public Object a(Cursor cursor) {
        try {
            return cursor.moveToFirst() ? load(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    // the model of the cursor's row
    Object load(Cursor cursor) {
        Object model = adapter.k();
        adapter.a(cursor, model);
        adapter.a(model, cursor);
        return model;
    }
}
