// Stands in for DBFlow's list model loader under its short name: every row of a cursor as a model.
package com.raizlabs.android.dbflow.e.c;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class c {
    private final g rows;

    public c(Class model) {
        this(new g(model));
    }

    c(g rows) {
        this.rows = rows;
    }

    // closes the cursor
    public List a(Cursor cursor) {
        List models = new ArrayList();
        try {
            while (cursor.moveToNext()) {
                models.add(rows.load(cursor));
            }
        } finally {
            cursor.close();
        }
        return models;
    }
}
