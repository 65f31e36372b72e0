// Stands in for DBFlow's model cache under its short name: models kept by their cache id.
package com.raizlabs.android.dbflow.f.a;

import java.util.HashMap;
import java.util.Map;

public class b {
    private final Map models = new HashMap();

    public void a(Object id, Object model) {
        models.put(id, model);
    }

    public Object get(Object id) {
        return models.get(id);
    }
}
