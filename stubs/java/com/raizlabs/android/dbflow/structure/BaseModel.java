// Stands in for DBFlow's BaseModel: a model saved, looked up and deleted by its primary key through
// its table's adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public abstract class BaseModel {

    // saves: the row with this primary key is replaced, or a new row inserted
    public void save() {
        // DBFlow's save reports success; this one gives nothing.
        FlowManager.getModelAdapter(getClass()).save(this);
    }

    // whether a row with this primary key exists
    public boolean exists() {
        return SQLite.select().from(getClass()).where(FlowManager.getModelAdapter(getClass()).getPrimaryConditionClause(this)).querySingle() != null;
    }

    // true when a row went
    public boolean delete() {
        ModelAdapter adapter = FlowManager.getModelAdapter(getClass());
        return adapter.delete(this, adapter.database());
    }
}
