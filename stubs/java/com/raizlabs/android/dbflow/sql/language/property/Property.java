// Stands in for DBFlow's column Property.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;

public class Property implements IProperty {
    private final String column;

    // the table is the query's own, so only the column is kept
    public Property(Class table, String column) {
        this.column = column;
    }

    // the condition column = value, the value bound as a parameter
    public OperatorGroup eq(Object value) {
        // DBFlow inlines the value; here it is bound.
        return new OperatorGroup("`" + column + "`=?", value);
    }
}
