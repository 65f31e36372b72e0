// Stands in for DBFlow's condition group under its short name: conditions joined by AND, their
// values kept apart for binding.
package com.raizlabs.android.dbflow.e.a;

import java.util.ArrayList;
import java.util.List;

public class e {
    public final StringBuilder sql = new StringBuilder();
    public final List values = new ArrayList();

    private e() {
    }

    // one condition with one value
    public e(String sql, Object value) {
        this.sql.append(sql);
        values.add(value);
    }

    // an empty group
    public static e h() {
        return new e();
    }

    // adds a condition with AND
    public e a(e condition) {
        sql.append(sql.length() > 0 ? " AND " : "").append(condition.sql);
        values.addAll(condition.values);
        return this;
    }
}
