/*
 * Maps WidgetSettings objects to the WidgetSettings table for DBFlow. The creation and insert SQL
 * texts fix the schema and the placeholder order, bindToInsertStatement fills the placeholders in
 * that order, bindToContentValues supplies named values, and loadFromCursor reads rows back by
 * column name. WIDGET_ID drives the key-only condition used by delete, while TYPE is the column
 * that WidgetSettings.getWidgetIds filters on. Renaming a column means changing the properties,
 * both SQL texts and the bind and load methods together.
 */
package com.solvenor.application.hijri_calendar_and_converter.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Table mapping for WidgetSettings: the widget id is the primary key and the type names the
 * widget's provider.
 */
public final class WidgetSettingsAdapter extends ModelAdapter {

    /**
     * Typed column handle for the key; its name must match the widgetId column in the SQL texts.
     */
    public static final Property WIDGET_ID = new Property(WidgetSettings.class, "widgetId");
    /**
     * Typed column handle for the type filter in WidgetSettings.getWidgetIds; its name must match
     * the type column.
     */
    public static final Property TYPE = new Property(WidgetSettings.class, "type");

    public WidgetSettingsAdapter(DatabaseHolder holderDefinition, DatabaseDefinition databaseDefinition) {
        // The holder argument is not used; only the database definition goes on to ModelAdapter.
        super(databaseDefinition);
    }

    @Override
    public final Class getModelClass() {
        return WidgetSettings.class;
    }

    /**
     * The key condition uses only the widget id, so delete and getPrimaryConditionClause() match on
     * it alone.
     */
    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        OperatorGroup conditions = OperatorGroup.clause();
        conditions.and(WIDGET_ID.eq(((WidgetSettings) model).getWidgetId()));
        return conditions;
    }

    /**
     * Null id or type is written as SQL NULL; type is a NOT NULL column in the schema.
     */
    @Override
    public void bindToContentValues(ContentValues values, Object model) {
        WidgetSettings widget = (WidgetSettings) model;
        // Integer and String values are put as is, so nulls become SQL NULL in the named values.
        values.put("`widgetId`", widget.getWidgetId());
        values.put("`type`", widget.getType());
    }

    /**
     * Offsets position+1 and position+2 follow the column order of the INSERT in
     * getInsertStatementQuery().
     */
    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int position) {
        WidgetSettings widget = (WidgetSettings) model;
        if (widget.getWidgetId() != null) {
            // The Integer is unboxed and widened to a long for binding, so every int id is kept
            // exactly.
            statement.bindLong(position + 1, widget.getWidgetId().intValue());
        } else {
            statement.bindNull(position + 1);
        }

        if (widget.getType() != null) {
            statement.bindString(position + 2, widget.getType());
        } else {
            statement.bindNull(position + 2);
        }
    }

    /**
     * A missing column (index -1) or a NULL value gives null.
     */
    @Override
    public void loadFromCursor(Cursor cursor, Object model) {
        WidgetSettings widget = (WidgetSettings) model;
        int columnIndex = cursor.getColumnIndex("widgetId");
        // getInt reads the INTEGER column and Integer.valueOf wraps it, so a NULL column can stay
        // null instead of turning into 0.
        widget.setWidgetId(columnIndex != -1 && !cursor.isNull(columnIndex) ? Integer.valueOf(cursor.getInt(columnIndex)) : null);

        columnIndex = cursor.getColumnIndex("type");
        widget.setType(columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getString(columnIndex) : null);
    }

    /**
     * Deletes by widget id only.
     */
    @Override
    public boolean delete(Object model, DatabaseWrapper databaseWrapper) {
        // Builds a DELETE on the WidgetSettings table restricted by getPrimaryConditionClause(),
        // so only the row with this widget id is removed, and runs it on the given database
        // wrapper.
        return SQLite.delete().from(WidgetSettings.class).where(this.getPrimaryConditionClause(model)).execute(databaseWrapper);
    }

    @Override
    public final String getTableName() {
        return "`WidgetSettings`";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `WidgetSettings`(`widgetId`,`type`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // An INTEGER column that is the single primary key becomes SQLite's rowid alias, so ids
        // are unique, and an insert with a NULL id gets the next free number instead. IF NOT
        // EXISTS lets the statement run against a database that already has the table without
        // failing.
        return "CREATE TABLE IF NOT EXISTS `WidgetSettings`(`widgetId` INTEGER,`type` TEXT NOT NULL, PRIMARY KEY(`widgetId`));";
    }

    @Override
    public Object newInstance() {
        return new WidgetSettings();
    }
}
