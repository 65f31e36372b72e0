// Stands in for DBFlow's database holder under its short name: the app lists its tables' adapters.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

public abstract class g {
    final Map adapters = new HashMap();

    // adds every table's adapter, made for the given database
    protected abstract void addAdapters(f databaseDefinition);

    protected void add(com.raizlabs.android.dbflow.f.i adapter) {
        adapters.put(adapter.a(), adapter);
    }
}
