// Stands in for DBFlow's CacheableListModelLoader: rows whose key is in the adapter's cache give the
// cached models.
package com.raizlabs.android.dbflow.sql.queriable;

public class CacheableListModelLoader extends ListModelLoader {

    public CacheableListModelLoader(Class model) {
        super(new CacheableModelLoader(model));
    }
}
