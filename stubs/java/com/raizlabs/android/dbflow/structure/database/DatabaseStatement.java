// Stands in for DBFlow's DatabaseStatement: binds values to a compiled SQLite
// statement or query.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

public class DatabaseStatement {
    private final SQLiteProgram program;

    public DatabaseStatement(SQLiteProgram program) {
        this.program = program;
    }

    public void bindString(int index, String value) {
        program.bindString(index, value);
    }

    // binds null
    public void bindNull(int index) {
        program.bindNull(index);
    }

    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    // binds the values in turn from index 1: null, whole numbers, else text
    public void bindAll(List values) {
        for (int index = 1; index <= values.size(); index++) {
            Object value = values.get(index - 1);
            if (value == null) {
                bindNull(index);
            } else if (value instanceof Number) {
                bindLong(index, ((Number) value).longValue());
            } else {
                bindString(index, value.toString());
            }
        }
    }

    // runs the statement; gives the rows it changed
    public int execute() {
        // Closes the statement after one run and gives the changed rows, unlike DBFlow, whose
        // execute gives nothing and leaves the statement open for reuse.
        try {
            return ((SQLiteStatement) program).executeUpdateDelete();
        } finally {
            program.close();
        }
    }
}
