/*
 * Tells DBFlow how to move Location objects to and from the Location table. It supplies the column
 * names, the CREATE and INSERT SQL, the binding of fields to statements and content values, the
 * reading of rows from a cursor, and a key clause on name used for exists and delete. Unlike
 * HijriDateAdapter, it enables no caching. The district name maps to the column district_name. A
 * null district name is written as the four-letter text "null" and read back as that text instead
 * of SQL NULL.
 */
package com.solvenor.application.hijri_calendar_and_converter.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class LocationAdapter extends ModelAdapter {

    /**
     * nameProperty drives findByName and the key condition; districtNameProperty uses the table's
     * snake-case column name.
     */
    public static final Property nameProperty = new Property(Location.class, "name");
    public static final Property countryProperty = new Property(Location.class, "country");
    public static final Property cityProperty = new Property(Location.class, "city");
    public static final Property districtProperty = new Property(Location.class, "district");
    public static final Property districtNameProperty = new Property(Location.class, "district_name");
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {nameProperty, countryProperty, cityProperty, districtProperty, districtNameProperty};

    public LocationAdapter(DatabaseHolder holderDefinition, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class getModelClass() {
        return Location.class;
    }

    /**
     * The key condition uses only the name, so delete and getPrimaryConditionClause() match on name
     * alone.
     */
    public final OperatorGroup primaryKeyCondition(Location model) {
        OperatorGroup conditions = OperatorGroup.clause();
        conditions.and(nameProperty.eq(model.getName()));
        return conditions;
    }

    public final void toContentValues(ContentValues contentValues, Location model) {
        contentValues.put("`name`", model.getName());
        contentValues.put("`country`", model.getCountry());
        contentValues.put("`city`", model.getCity());
        contentValues.put("`district`", model.getDistrict());
        // A null district name is stored as the text "null", so reading it back yields that
        // string, not null; the other fields go in unchanged.
        String districtName = model.getDistrictName();
        contentValues.put("`district_name`", districtName == null ? "null" : districtName);
    }

    public final void writeValues(ContentValues values, Location model) {
        toContentValues(values, model);
    }

    @Override
    public void bindToContentValues(ContentValues values, Object model) {
        this.writeValues(values, (Location) model);
    }

    /**
     * Offsets position+1 to position+5 follow the column order of the INSERT in
     * getInsertStatementQuery(); changing one requires changing the other.
     */
    public final void bindStatement(DatabaseStatement statement, Location model, int position) {
        String value = model.getName();
        if (value != null) {
            statement.bindString(position + 1, value);
        } else {
            statement.bindNull(position + 1);
        }

        value = model.getCountry();
        if (value != null) {
            statement.bindString(position + 2, value);
        } else {
            statement.bindNull(position + 2);
        }

        value = model.getCity();
        if (value != null) {
            statement.bindString(position + 3, value);
        } else {
            statement.bindNull(position + 3);
        }

        value = model.getDistrict();
        if (value != null) {
            statement.bindString(position + 4, value);
        } else {
            statement.bindNull(position + 4);
        }

        value = model.getDistrictName();
        if (value != null) {
            statement.bindString(position + 5, value);
        } else {
            // Binds the same "null" text as toContentValues, so inserts and updates store the same
            // value.
            statement.bindString(position + 5, "null");
        }
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int index) {
        this.bindStatement(statement, (Location) model, index);
    }

    public final void fromCursor(Cursor cursor, Location model) {
        // A missing column (index -1) or SQL NULL sets the field to null.
        int columnIndex = cursor.getColumnIndex("name");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setName(cursor.getString(columnIndex));
        } else {
            model.setName(null);
        }

        columnIndex = cursor.getColumnIndex("country");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setCountry(cursor.getString(columnIndex));
        } else {
            model.setCountry(null);
        }

        columnIndex = cursor.getColumnIndex("city");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setCity(cursor.getString(columnIndex));
        } else {
            model.setCity(null);
        }

        columnIndex = cursor.getColumnIndex("district");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setDistrict(cursor.getString(columnIndex));
        } else {
            model.setDistrict(null);
        }

        columnIndex = cursor.getColumnIndex("district_name");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setDistrictName(cursor.getString(columnIndex));
        } else {
            // A missing or NULL district_name becomes "null", matching what the write side stores
            // for a null name.
            model.setDistrictName("null");
        }

    }

    @Override
    public void loadFromCursor(Cursor cursor, Object model) {
        this.fromCursor(cursor, (Location) model);
    }

    public final boolean delete(Location model, DatabaseWrapper databaseWrapper) {
        // Removes the row whose name matches, whatever its other columns hold.
        return SQLite.delete().from(Location.class).where(this.primaryKeyCondition(model)).execute(databaseWrapper);
    }

    @Override
    public boolean delete(Object model, DatabaseWrapper databaseWrapper) {
        return this.delete((Location) model, databaseWrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return this.primaryKeyCondition((Location) model);
    }

    @Override
    public final String getTableName() {
        return "`Location`";
    }

    @Override
    public final String getInsertStatementQuery() {
        // This column order fixes the offsets that bindStatement uses.
        return "INSERT INTO `Location`(`name`,`country`,`city`,`district`,`district_name`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // name is the sole primary key, so the table holds at most one row per name; country, city
        // and district are NOT NULL.
        return "CREATE TABLE IF NOT EXISTS `Location`(`name` TEXT,`country` TEXT NOT NULL,`city` TEXT NOT NULL,`district` TEXT NOT NULL,`district_name` TEXT, PRIMARY KEY(`name`));";
    }

    public final Location newInstance() {
        return new Location();
    }

}
