// Stands in for DBFlow's column property under its short name.
package com.raizlabs.android.dbflow.e.a.a;

import com.raizlabs.android.dbflow.e.a.e;

public class c implements b_2 {
    private final String column;

    // the table is the query's own, so only the column is kept
    public c(Class table, String column) {
        this.column = column;
    }

    // the condition column = value, the value bound as a parameter
    public e a(Object value) {
        return new e("`" + column + "`=?", value);
    }
}
