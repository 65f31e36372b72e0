package com.solvenor.application.hijri_calendar_and_converter.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.e.a.q;

/**
 * Table mapping for HijriDate. The three Gregorian columns form the composite primary key, and the
 * Hijri fields and dateId are the payload.
 */
public final class HijriDateAdapter extends com.raizlabs.android.dbflow.f.i {

    public static final com.raizlabs.android.dbflow.e.a.a.c gregorianDayProperty = new com.raizlabs.android.dbflow.e.a.a.c(HijriDate.class, "gregorianDay");
    public static final com.raizlabs.android.dbflow.e.a.a.c gregorianMonthProperty = new com.raizlabs.android.dbflow.e.a.a.c(HijriDate.class, "gregorianMonth");
    public static final com.raizlabs.android.dbflow.e.a.a.c gregorianYearProperty = new com.raizlabs.android.dbflow.e.a.a.c(HijriDate.class, "gregorianYear");
    public static final com.raizlabs.android.dbflow.e.a.a.c dayProperty = new com.raizlabs.android.dbflow.e.a.a.c(HijriDate.class, "day");
    public static final com.raizlabs.android.dbflow.e.a.a.c monthProperty = new com.raizlabs.android.dbflow.e.a.a.c(HijriDate.class, "month");
    public static final com.raizlabs.android.dbflow.e.a.a.c yearProperty = new com.raizlabs.android.dbflow.e.a.a.c(HijriDate.class, "year");
    public static final com.raizlabs.android.dbflow.e.a.a.c dateIdProperty = new com.raizlabs.android.dbflow.e.a.a.c(HijriDate.class, "dateId");
    /**
     * Kept in the same column order as the CREATE and INSERT statements below.
     */
    public static final com.raizlabs.android.dbflow.e.a.a.b_2[] ALL_COLUMN_PROPERTIES = {gregorianDayProperty, gregorianMonthProperty, gregorianYearProperty, dayProperty, monthProperty, yearProperty, dateIdProperty};


    public HijriDateAdapter(com.raizlabs.android.dbflow.config.g holderDefinition, com.raizlabs.android.dbflow.config.f databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class a() {
        return HijriDate.class;
    }

    /**
     * Uses only the three Gregorian fields, so delete and b() match on the date key alone.
     */
    public final com.raizlabs.android.dbflow.e.a.e primaryKeyCondition(HijriDate model) {
        com.raizlabs.android.dbflow.e.a.e conditions = com.raizlabs.android.dbflow.e.a.e.h();
        conditions.a(gregorianDayProperty.a(model.getGregorianDay()));
        conditions.a(gregorianMonthProperty.a(model.getGregorianMonth()));
        conditions.a(gregorianYearProperty.a(model.getGregorianYear()));
        return conditions;
    }

    /**
     * Null Gregorian and Hijri values are written as SQL NULL, and the Hijri columns are NOT NULL
     * in the schema. A null dateId is written as 0, which matches the NOT NULL dateId column.
     */
    public final void toContentValues(ContentValues contentValues, HijriDate model) {
        Integer gregorianDay = model.getGregorianDay();
        contentValues.put("`gregorianDay`", gregorianDay == null ? null : gregorianDay);
        Integer gregorianMonth = model.getGregorianMonth();
        contentValues.put("`gregorianMonth`", gregorianMonth == null ? null : gregorianMonth);
        Integer gregorianYear = model.getGregorianYear();
        contentValues.put("`gregorianYear`", gregorianYear == null ? null : gregorianYear);
        Integer day = model.getDay();
        contentValues.put("`day`", day == null ? null : day);
        Integer month = model.getMonth();
        contentValues.put("`month`", month == null ? null : month);
        Integer year = model.getYear();
        contentValues.put("`year`", year == null ? null : year);
        Integer dateId = model.getDateId();
        contentValues.put("`dateId`", Integer.valueOf(dateId == null ? 0 : dateId.intValue()));
    }

    public final void writeValues(ContentValues values, HijriDate model) {
        toContentValues(values, model);
    }

    @Override
    public void a(ContentValues values, Object model) {
        this.writeValues(values, (HijriDate) model);
    }

    /**
     * Offsets position+1 to position+7 follow the column order of the INSERT in h(). With position
     * 0, gregorianDay binds to 1 and dateId to 7. Reordering either side without the other puts
     * values in the wrong columns.
     */
    public final void bindStatement(com.raizlabs.android.dbflow.f.b.f statement, HijriDate model, int position) {
        Integer value = model.getGregorianDay();
        if (value != null) {
            statement.a(position + 1, value.intValue());
        } else {
            statement.a(position + 1);
        }

        value = model.getGregorianMonth();
        if (value != null) {
            statement.a(position + 2, value.intValue());
        } else {
            statement.a(position + 2);
        }

        value = model.getGregorianYear();
        if (value != null) {
            statement.a(position + 3, value.intValue());
        } else {
            statement.a(position + 3);
        }

        value = model.getDay();
        if (value != null) {
            statement.a(position + 4, value.intValue());
        } else {
            statement.a(position + 4);
        }

        value = model.getMonth();
        if (value != null) {
            statement.a(position + 5, value.intValue());
        } else {
            statement.a(position + 5);
        }

        value = model.getYear();
        if (value != null) {
            statement.a(position + 6, value.intValue());
        } else {
            statement.a(position + 6);
        }

        value = model.getDateId();
        if (value != null) {
            statement.a(position + 7, value.intValue());
        } else {
            // A null dateId binds 0, the same default toContentValues writes.
            statement.a(position + 7, 0L);
        }
    }

    @Override
    public void a(com.raizlabs.android.dbflow.f.b.f statement, Object model, int index) {
        this.bindStatement(statement, (HijriDate) model, index);
    }

    @Override
    public void a(Object model) {
        this.upsert((HijriDate) model);
    }

    public final void afterCursorLoad(HijriDate model, Cursor cursor) {
    }

    @Override
    public void a(Object model, Cursor cursor) {
        this.afterCursorLoad((HijriDate) model, cursor);
    }

    /**
     * A missing column (index -1) or a NULL value leaves the field null, except dateId, which
     * defaults to 0 as on the write side.
     */
    public final void fromCursor(Cursor cursor, HijriDate model) {
        int columnIndex = cursor.getColumnIndex("gregorianDay");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setGregorianDay(Integer.valueOf(cursor.getInt(columnIndex)));
        } else {
            model.setGregorianDay(null);
        }

        columnIndex = cursor.getColumnIndex("gregorianMonth");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setGregorianMonth(Integer.valueOf(cursor.getInt(columnIndex)));
        } else {
            model.setGregorianMonth(null);
        }

        columnIndex = cursor.getColumnIndex("gregorianYear");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setGregorianYear(Integer.valueOf(cursor.getInt(columnIndex)));
        } else {
            model.setGregorianYear(null);
        }

        columnIndex = cursor.getColumnIndex("day");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setDay(Integer.valueOf(cursor.getInt(columnIndex)));
        } else {
            model.setDay(null);
        }

        columnIndex = cursor.getColumnIndex("month");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setMonth(Integer.valueOf(cursor.getInt(columnIndex)));
        } else {
            model.setMonth(null);
        }

        columnIndex = cursor.getColumnIndex("year");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setYear(Integer.valueOf(cursor.getInt(columnIndex)));
        } else {
            model.setYear(null);
        }

        columnIndex = cursor.getColumnIndex("dateId");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setDateId(Integer.valueOf(cursor.getInt(columnIndex)));
        } else {
            model.setDateId(Integer.valueOf(0));
        }

    }

    @Override
    public void a(Cursor cursor, Object model) {
        this.fromCursor(cursor, (HijriDate) model);
    }

    /**
     * Deletes by the three Gregorian values only, so the Hijri values on the model do not affect
     * which row goes.
     */
    public final boolean delete(HijriDate model, com.raizlabs.android.dbflow.f.b.g databaseWrapper) {
        return q.b().a(HijriDate.class).a(this.primaryKeyCondition(model)).b(databaseWrapper);
    }

    @Override
    public boolean a(Object model, com.raizlabs.android.dbflow.f.b.g databaseWrapper) {
        return this.delete((HijriDate) model, databaseWrapper);
    }

    /**
     * The array must hold at least three slots. The order day, month, year matches f() and the key
     * formatter.
     */
    public final Object[] fillValues(Object[] values, HijriDate model) {
        values[0] = model.getGregorianDay();
        values[1] = model.getGregorianMonth();
        values[2] = model.getGregorianYear();
        return values;
    }

    @Override
    public Object[] a(Object[] values, Object model) {
        return this.fillValues(values, (HijriDate) model);
    }

    @Override
    public final Object[] a(Object[] values, Cursor cursor) {
        // Fills the key slots in the same day, month, year order as fillValues.
        values[0] = cursor.getInt(cursor.getColumnIndex("gregorianDay"));
        values[1] = cursor.getInt(cursor.getColumnIndex("gregorianMonth"));
        values[2] = cursor.getInt(cursor.getColumnIndex("gregorianYear"));
        return values;
    }

    @Override
    public com.raizlabs.android.dbflow.e.a.e b(Object model) {
        return this.primaryKeyCondition((HijriDate) model);
    }

    public final void upsert(HijriDate model) {
        super.a(model);
        this.o().a(this.c(model), model);
    }

    @Override
    public final String[] f() {
        // Names the composite key columns in the order used by fillValues.
        return new String[]{"`gregorianDay`", "`gregorianMonth`", "`gregorianYear`"};
    }

    @Override
    public final String i() {
        // The Hijri fields and dateId are NOT NULL, so every saved row needs them. dateId gets 0
        // when unset.
        return "CREATE TABLE IF NOT EXISTS `HijriDate`(`gregorianDay` INTEGER,`gregorianMonth` INTEGER,`gregorianYear` INTEGER,`day` INTEGER NOT NULL,`month` INTEGER NOT NULL,`year` INTEGER NOT NULL,`dateId` INTEGER NOT NULL, PRIMARY KEY(`gregorianDay`,`gregorianMonth`,`gregorianYear`));";
    }

    @Override
    public final com.raizlabs.android.dbflow.e.c.g c() {
        return new com.raizlabs.android.dbflow.e.c.b_2(this.a());
    }

    @Override
    public final com.raizlabs.android.dbflow.e.c.c d() {
        return new com.raizlabs.android.dbflow.e.c.a_2(this.a());
    }

    @Override
    public final String b() {
        return "`HijriDate`";
    }

    @Override
    public final String h() {
        // Placeholder order must stay in step with the offsets in bindStatement.
        return "INSERT INTO `HijriDate`(`gregorianDay`,`gregorianMonth`,`gregorianYear`,`day`,`month`,`year`,`dateId`) VALUES (?,?,?,?,?,?,?)";
    }

    public final HijriDate newInstance() {
        return new HijriDate();
    }

    @Override
    public Object k() {
        return this.newInstance();
    }

    @Override
    public final com.raizlabs.android.dbflow.f.a.a_2 g() {
        return HijriDate.KEY_FORMATTER;
    }

    @Override
    public final boolean e() {
        return true;
    }
}
