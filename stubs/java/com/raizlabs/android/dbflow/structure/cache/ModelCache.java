// Stands in for DBFlow's ModelCache: models kept by their cache id.
package com.raizlabs.android.dbflow.structure.cache;

import java.util.HashMap;
import java.util.Map;

public class ModelCache {
    private final Map models = new HashMap();

    public void addModel(Object id, Object model) {
        models.put(id, model);
    }

    public Object get(Object id) {
        return models.get(id);
    }
}
