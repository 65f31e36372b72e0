// Stands in for DBFlow's DatabaseHolder: the app lists its tables' adapters.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public abstract class DatabaseHolder {
    /**
     * DBFlow's holder keeps database definitions, not adapters.
     */
    final Map adapters = new HashMap();

    // adds every table's adapter, made for the given database
    protected abstract void addAdapters(DatabaseDefinition databaseDefinition);

    protected void add(ModelAdapter adapter) {
        adapters.put(adapter.getModelClass(), adapter);
    }
}
