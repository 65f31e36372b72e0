// Stands in for DBFlow's SingleModelLoader: the first row of a cursor as a model.
package com.raizlabs.android.dbflow.sql.queriable;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class SingleModelLoader {
    final ModelAdapter adapter;

    public SingleModelLoader(Class model) {
        adapter = FlowManager.getModelAdapter(model);
    }

    // the first row's model, or null; closes the cursor
    public Object load(Cursor cursor) {
        try {
            return cursor.moveToFirst() ? convertToData(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    // the model of the cursor's row
    Object convertToData(Cursor cursor) {
        Object model = adapter.newInstance();
        adapter.loadFromCursor(cursor, model);
        return model;
    }
}
