// Stands in for DBFlow's OperatorGroup: conditions joined by AND, their values kept apart for
// binding.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup {
    public final StringBuilder sql = new StringBuilder();
    public final List values = new ArrayList();

    private OperatorGroup() {
    }

    // one condition with one value
    public OperatorGroup(String sql, Object value) {
        this.sql.append(sql);
        values.add(value);
    }

    // an empty group
    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    // adds a condition with AND
    public OperatorGroup and(OperatorGroup condition) {
        sql.append(sql.length() > 0 ? " AND " : "").append(condition.sql);
        values.addAll(condition.values);
        return this;
    }
}
