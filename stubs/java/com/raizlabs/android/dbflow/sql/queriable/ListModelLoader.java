// Stands in for DBFlow's ListModelLoader: every row of a cursor as a model.
package com.raizlabs.android.dbflow.sql.queriable;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ListModelLoader {
    private final SingleModelLoader rows;

    public ListModelLoader(Class model) {
        this(new SingleModelLoader(model));
    }

    ListModelLoader(SingleModelLoader rows) {
        this.rows = rows;
    }

    // closes the cursor
    public List load(Cursor cursor) {
        List models = new ArrayList();
        try {
            while (cursor.moveToNext()) {
                models.add(rows.convertToData(cursor));
            }
        } finally {
            cursor.close();
        }
        return models;
    }
}
