// Stands in for DBFlow's database statement under its short name: binds values to a compiled SQLite
// statement or query.
package com.raizlabs.android.dbflow.f.b;

import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

public class f {
    private final SQLiteProgram program;

    public f(SQLiteProgram program) {
        this.program = program;
    }

    public void a(int index, String value) {
        program.bindString(index, value);
    }

    // binds null
    public void a(int index) {
        program.bindNull(index);
    }

    public void a(int index, long value) {
        program.bindLong(index, value);
    }

    // binds the values in turn from index 1: null, whole numbers, else text
    public void bindAll(List values) {
        for (int index = 1; index <= values.size(); index++) {
            Object value = values.get(index - 1);
            if (value == null) {
                a(index);
            } else if (value instanceof Number) {
                a(index, ((Number) value).longValue());
            } else {
                a(index, value.toString());
            }
        }
    }

    // runs the statement; gives the rows it changed
    public int execute() {
        try {
            return ((SQLiteStatement) program).executeUpdateDelete();
        } finally {
            program.close();
        }
    }
}
