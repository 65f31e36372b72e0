// Stands in for DBFlow's query builder (SQLite and the select, delete, from and where it starts):
// a select or a delete on one table, its conditions joined by AND and their values bound as
// parameters.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public class SQLite {
    private final String command;
    private final OperatorGroup where = OperatorGroup.clause();
    private ModelAdapter adapter;

    private SQLite(String command) {
        this.command = command;
    }

    public static SQLite select() {
        return new SQLite("SELECT * FROM ");
    }

    public static SQLite delete() {
        return new SQLite("DELETE FROM ");
    }

    // the model class whose table is used
    public SQLite from(Class table) {
        adapter = FlowManager.getModelAdapter(table);
        return this;
    }

    public SQLite where(OperatorGroup condition) {
        return and(condition);
    }

    // adds a condition with AND
    public SQLite and(OperatorGroup condition) {
        where.and(condition);
        return this;
    }

    // the first selected model, or null
    public Object querySingle() {
        // Selects every matching row and keeps the first, where DBFlow adds LIMIT 1 to the query.
        return adapter.createSingleModelLoader().load(query());
    }

    // every selected model
    public List queryList() {
        return adapter.createListModelLoader().load(query());
    }

    // runs the delete; true when a row went
    public boolean execute(DatabaseWrapper database) {
        // DBFlow's execute gives nothing; this one reports whether a row changed.
        return database.execute(sql(), where.values) > 0;
    }

    private Cursor query() {
        return adapter.database().query(sql(), where.values);
    }

    private String sql() {
        return command + adapter.getTableName() + (where.sql.length() > 0 ? " WHERE " + where.sql : "");
    }
}
