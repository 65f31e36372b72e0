// Stands in for DBFlow's CacheableModelLoader: a row whose key is in the adapter's cache gives the
// cached model, its relationships reloaded from the row.
package com.raizlabs.android.dbflow.sql.queriable;

import android.database.Cursor;

public class CacheableModelLoader extends SingleModelLoader {

    public CacheableModelLoader(Class model) {
        super(model);
    }

    @Override
    Object convertToData(Cursor cursor) {
        // The converter makes even a one-column id, where DBFlow uses that lone value.
        Object id = adapter.getCacheConverter().getCachingKey(
                adapter.getCachingColumnValuesFromCursor(new Object[adapter.createCachingColumns().length], cursor));
        Object model = adapter.getModelCache().get(id);
        if (model == null) {
            model = super.convertToData(cursor);
            adapter.getModelCache().addModel(id, model);
        } else {
            adapter.reloadRelationships(model, cursor);
        }
        return model;
    }
}
