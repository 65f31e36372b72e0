package com.solvenor.application.hijri_calendar_and_converter.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.e.a.q;

/**
 * Table mapping for Location. The field districtName maps to the column district_name; every other
 * column uses its field name.
 */
public final class LocationAdapter extends com.raizlabs.android.dbflow.f.i {

    public static final com.raizlabs.android.dbflow.e.a.a.c nameProperty = new com.raizlabs.android.dbflow.e.a.a.c(Location.class, "name");
    public static final com.raizlabs.android.dbflow.e.a.a.c countryProperty = new com.raizlabs.android.dbflow.e.a.a.c(Location.class, "country");
    public static final com.raizlabs.android.dbflow.e.a.a.c cityProperty = new com.raizlabs.android.dbflow.e.a.a.c(Location.class, "city");
    public static final com.raizlabs.android.dbflow.e.a.a.c districtProperty = new com.raizlabs.android.dbflow.e.a.a.c(Location.class, "district");
    public static final com.raizlabs.android.dbflow.e.a.a.c districtNameProperty = new com.raizlabs.android.dbflow.e.a.a.c(Location.class, "district_name");
    public static final com.raizlabs.android.dbflow.e.a.a.b_2[] ALL_COLUMN_PROPERTIES = {nameProperty, countryProperty, cityProperty, districtProperty, districtNameProperty};

    public LocationAdapter(com.raizlabs.android.dbflow.config.g holderDefinition, com.raizlabs.android.dbflow.config.f databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class a() {
        return Location.class;
    }

    /**
     * The key condition uses only the name, so delete and b() match on name alone.
     */
    public final com.raizlabs.android.dbflow.e.a.e primaryKeyCondition(Location model) {
        com.raizlabs.android.dbflow.e.a.e conditions = com.raizlabs.android.dbflow.e.a.e.h();
        conditions.a(nameProperty.a(model.getName()));
        return conditions;
    }

    /**
     * Null name, country, city or district is written as SQL NULL. Country, city and district are
     * NOT NULL columns in the schema. A null district name is written as the text "null" instead.
     */
    public final void toContentValues(ContentValues contentValues, Location model) {
        String name = model.getName();
        contentValues.put("`name`", name == null ? null : name);
        String country = model.getCountry();
        contentValues.put("`country`", country == null ? null : country);
        String city = model.getCity();
        contentValues.put("`city`", city == null ? null : city);
        String district = model.getDistrict();
        contentValues.put("`district`", district == null ? null : district);
        String districtName = model.getDistrictName();
        contentValues.put("`district_name`", districtName == null ? "null" : districtName);
    }

    public final void writeValues(ContentValues values, Location model) {
        toContentValues(values, model);
    }

    @Override
    public void a(ContentValues values, Object model) {
        this.writeValues(values, (Location) model);
    }

    /**
     * Offsets position+1 to position+5 follow the column order of the INSERT in h(); changing one
     * requires changing the other.
     */
    public final void bindStatement(com.raizlabs.android.dbflow.f.b.f statement, Location model, int position) {
        String value = model.getName();
        if (value != null) {
            statement.a(position + 1, value);
        } else {
            statement.a(position + 1);
        }

        value = model.getCountry();
        if (value != null) {
            statement.a(position + 2, value);
        } else {
            statement.a(position + 2);
        }

        value = model.getCity();
        if (value != null) {
            statement.a(position + 3, value);
        } else {
            statement.a(position + 3);
        }

        value = model.getDistrict();
        if (value != null) {
            statement.a(position + 4, value);
        } else {
            statement.a(position + 4);
        }

        value = model.getDistrictName();
        if (value != null) {
            statement.a(position + 5, value);
        } else {
            // Mirrors toContentValues, which also stores a null district name as the text "null".
            statement.a(position + 5, "null");
        }
    }

    @Override
    public void a(com.raizlabs.android.dbflow.f.b.f statement, Object model, int index) {
        this.bindStatement(statement, (Location) model, index);
    }

    /**
     * A missing column (index -1) or a NULL value gives null for every field except districtName.
     * districtName becomes the text "null", matching the write side.
     */
    public final void fromCursor(Cursor cursor, Location model) {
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

        // The column is read as district_name, not districtName.
        columnIndex = cursor.getColumnIndex("district_name");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setDistrictName(cursor.getString(columnIndex));
        } else {
            model.setDistrictName("null");
        }

    }

    @Override
    public void a(Cursor cursor, Object model) {
        this.fromCursor(cursor, (Location) model);
    }

    /**
     * Deletes by name only.
     */
    public final boolean delete(Location model, com.raizlabs.android.dbflow.f.b.g databaseWrapper) {
        return q.b().a(Location.class).a(this.primaryKeyCondition(model)).b(databaseWrapper);
    }

    @Override
    public boolean a(Object model, com.raizlabs.android.dbflow.f.b.g databaseWrapper) {
        return this.delete((Location) model, databaseWrapper);
    }

    @Override
    public com.raizlabs.android.dbflow.e.a.e b(Object model) {
        return this.primaryKeyCondition((Location) model);
    }

    @Override
    public final String b() {
        return "`Location`";
    }

    @Override
    public final String h() {
        return "INSERT INTO `Location`(`name`,`country`,`city`,`district`,`district_name`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String i() {
        // Country, city and district must be non-null when saved. district_name may be NULL in the
        // table, though this adapter never writes NULL there.
        return "CREATE TABLE IF NOT EXISTS `Location`(`name` TEXT,`country` TEXT NOT NULL,`city` TEXT NOT NULL,`district` TEXT NOT NULL,`district_name` TEXT, PRIMARY KEY(`name`));";
    }

    public final Location newInstance() {
        return new Location();
    }

    @Override
    public Object k() {
        return this.newInstance();
    }
}
