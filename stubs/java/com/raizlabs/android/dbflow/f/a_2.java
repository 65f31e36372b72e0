// Stands in for DBFlow's base model under its short name: a model saved, looked up and deleted by
// its primary key through its table's adapter.
package com.raizlabs.android.dbflow.f;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.e.a.q;

public abstract class a_2 {

    // saves: the row with this primary key is replaced, or a new row inserted
    public void A() {
        FlowManager.adapter(getClass()).a(this);
    }

    // whether a row with this primary key exists
    public boolean B() {
        return q.a().a(getClass()).a(FlowManager.adapter(getClass()).b(this)).c() != null;
    }

    // true when a row went
    public boolean delete() {
        i adapter = FlowManager.adapter(getClass());
        return adapter.a(this, adapter.database());
    }
}
