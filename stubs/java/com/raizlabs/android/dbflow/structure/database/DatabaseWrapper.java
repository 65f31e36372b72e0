// Stands in for DBFlow's DatabaseWrapper: an open SQLite database whose
// statements take their values as bound parameters.
package com.raizlabs.android.dbflow.structure.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.ArrayList;
import java.util.List;

public class DatabaseWrapper {
    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    // runs SQL that takes no values, such as a CREATE
    public void execute(String sql) {
        database.execSQL(sql);
    }

    public DatabaseStatement compile(String sql) {
        return new DatabaseStatement(database.compileStatement(sql));
    }

    // runs the statement with its values bound; gives the rows it changed
    public int execute(String sql, List values) {
        DatabaseStatement statement = compile(sql);
        statement.bindAll(values);
        return statement.execute();
    }

    // sets the content values on the rows the condition matches; gives their count
    public int update(String table, ContentValues values, String where, List whereValues) {
        StringBuilder sql = new StringBuilder("UPDATE " + table + " SET ");
        List bound = new ArrayList();
        for (String column : values.keySet()) {
            sql.append(bound.isEmpty() ? "" : ",").append(column).append("=?");
            bound.add(values.get(column));
        }
        bound.addAll(whereValues);
        return execute(sql + " WHERE " + where, bound);
    }

    // runs the query with its values bound
    public Cursor query(String sql, final List values) {
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String table, SQLiteQuery query) {
                new DatabaseStatement(query).bindAll(values);
                return new SQLiteCursor(driver, table, query);
            }
        }, sql, null, null);
    }
}
