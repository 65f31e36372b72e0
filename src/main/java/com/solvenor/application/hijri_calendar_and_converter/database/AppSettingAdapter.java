/*
 * Maps AppSetting objects to the AppSetting table for DBFlow. The creation and insert SQL texts
 * fix the columns and their order, bindToInsertStatement fills the placeholders in that order,
 * bindToContentValues supplies named values, and loadFromCursor reads rows back by column name.
 * getPrimaryConditionClause builds the key-only WHERE used by delete. A column rename has to be
 * made in KEY, both SQL texts and the bind and load methods together.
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
 * Table mapping for AppSetting. The key is the primary key; a null value is kept as SQL NULL.
 */
public final class AppSettingAdapter extends ModelAdapter {

    /**
     * Typed column handle used to build the key condition; its name must match the key column in
     * the SQL texts.
     */
    public static final Property KEY = new Property(AppSetting.class, "key");

    public AppSettingAdapter(DatabaseHolder holderDefinition, DatabaseDefinition databaseDefinition) {
        // The holder argument is not used; only the database definition goes on to ModelAdapter.
        super(databaseDefinition);
    }

    @Override
    public final Class getModelClass() {
        return AppSetting.class;
    }

    /**
     * The key condition uses only the key, so delete and getPrimaryConditionClause() match on it
     * alone.
     */
    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        OperatorGroup conditions = OperatorGroup.clause();
        conditions.and(KEY.eq(((AppSetting) model).getKey()));
        return conditions;
    }

    @Override
    public void bindToContentValues(ContentValues values, Object model) {
        AppSetting setting = (AppSetting) model;
        values.put("`key`", setting.getKey());
        // A null value is put as is, which ContentValues stores as SQL NULL.
        values.put("`value`", setting.getValue());
    }

    /**
     * Offsets position+1 and position+2 follow the column order of the INSERT in
     * getInsertStatementQuery().
     */
    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int position) {
        AppSetting setting = (AppSetting) model;
        // Each column takes either bindString or bindNull, so a null key or value becomes SQL NULL
        // in the insert.
        if (setting.getKey() != null) {
            statement.bindString(position + 1, setting.getKey());
        } else {
            statement.bindNull(position + 1);
        }

        if (setting.getValue() != null) {
            statement.bindString(position + 2, setting.getValue());
        } else {
            statement.bindNull(position + 2);
        }
    }

    /**
     * A missing column (index -1) or a NULL value gives null.
     */
    @Override
    public void loadFromCursor(Cursor cursor, Object model) {
        AppSetting setting = (AppSetting) model;
        // Columns are looked up by name, so a result with another column order or only some of the
        // columns still loads.
        int columnIndex = cursor.getColumnIndex("key");
        setting.setKey(columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getString(columnIndex) : null);

        columnIndex = cursor.getColumnIndex("value");
        setting.setValue(columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getString(columnIndex) : null);
    }

    /**
     * Deletes by key only.
     */
    @Override
    public boolean delete(Object model, DatabaseWrapper databaseWrapper) {
        // Builds a DELETE on the AppSetting table restricted by getPrimaryConditionClause(), so
        // only the row with this key is removed, and runs it on the given database wrapper.
        return SQLite.delete().from(AppSetting.class).where(this.getPrimaryConditionClause(model)).execute(databaseWrapper);
    }

    @Override
    public final String getTableName() {
        return "`AppSetting`";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `AppSetting`(`key`,`value`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets the statement run against a database that already has the table
        // without failing. The primary key makes a second row with the same key collide instead of
        // adding a duplicate.
        return "CREATE TABLE IF NOT EXISTS `AppSetting`(`key` TEXT,`value` TEXT, PRIMARY KEY(`key`));";
    }

    @Override
    public Object newInstance() {
        // A fresh, empty model for the library to fill from a row.
        return new AppSetting();
    }
}
