/*
 * Converts PrayerTime models to and from rows of the NamazVakti table for DBFlow. Writes go
 * through bindToInsertStatement, which fills the positional INSERT, or through
 * bindToContentValues, which fills named ContentValues; reads go through loadFromCursor. delete
 * and getPrimaryConditionClause both build their WHERE clause from getPrimaryKeyCondition on the
 * composite key of name plus date_short. Each untyped override casts its Object to PrayerTime and
 * forwards to a typed method, so passing another model type throws ClassCastException. Nulls are
 * handled per column: key and prayer-time columns keep SQL NULL, while date_long, moon_image,
 * sunset, sunrise and the two hijri columns are written and read as the text "null".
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

/**
 * Maps PrayerTime to the `NamazVakti` table. ALL_COLUMNS, the INSERT text in
 * getInsertStatementQuery() and the bind positions in bindStatement share one column order.
 * Changing one without the others puts values into the wrong columns.
 */
public final class PrayerTimeAdapter extends ModelAdapter {

    /**
     * NAME and DATE_SHORT form the primary key, and PrayerTime.findByNameAndDate and
     * getPrimaryKeyCondition build their equality tests from them.
     */
    public static final Property NAME = new Property(PrayerTime.class, "name");

    public static final Property DATE_SHORT = new Property(PrayerTime.class, "date_short");

    public static final Property DATE_LONG = new Property(PrayerTime.class, "date_long");

    public static final Property IMSAK = new Property(PrayerTime.class, "imsak");

    public static final Property GUNES = new Property(PrayerTime.class, "gunes");

    public static final Property OGLE = new Property(PrayerTime.class, "ogle");

    public static final Property IKINDI = new Property(PrayerTime.class, "ikindi");

    public static final Property AKSAM = new Property(PrayerTime.class, "aksam");

    public static final Property YATSI = new Property(PrayerTime.class, "yatsi");

    public static final Property KIBLE = new Property(PrayerTime.class, "kible");

    public static final Property MOON_IMAGE = new Property(PrayerTime.class, "moon_image");

    public static final Property SUNSET = new Property(PrayerTime.class, "sunset");

    public static final Property SUNRISE = new Property(PrayerTime.class, "sunrise");

    public static final Property HIJRI_SHORT = new Property(PrayerTime.class, "hijri_short");

    public static final Property HIJRI_LONG = new Property(PrayerTime.class, "hijri_long");

    /**
     * Lists every column property in table order, one per persisted PrayerTime field.
     */
    public static final IProperty[] ALL_COLUMNS = new IProperty[] { PrayerTimeAdapter.NAME, PrayerTimeAdapter.DATE_SHORT, PrayerTimeAdapter.DATE_LONG, PrayerTimeAdapter.IMSAK, PrayerTimeAdapter.GUNES, PrayerTimeAdapter.OGLE, PrayerTimeAdapter.IKINDI, PrayerTimeAdapter.AKSAM, PrayerTimeAdapter.YATSI, PrayerTimeAdapter.KIBLE, PrayerTimeAdapter.MOON_IMAGE, PrayerTimeAdapter.SUNSET, PrayerTimeAdapter.SUNRISE, PrayerTimeAdapter.HIJRI_SHORT, PrayerTimeAdapter.HIJRI_LONG };

    /**
     * Only the definition reaches ModelAdapter; the holder argument is accepted but not used.
     */
    public PrayerTimeAdapter(final DatabaseHolder databaseHolder, final DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Matches the composite primary key (name, date_short) and is used by delete and
     * getPrimaryConditionClause(Object). The condition is built from whatever the model holds in
     * those two fields, null included.
     */
    public final OperatorGroup getPrimaryKeyCondition(final PrayerTime model) {
        final OperatorGroup clause = OperatorGroup.clause();
        clause.and(PrayerTimeAdapter.NAME.eq(model.getName()));
        // Both terms are joined with AND, so a delete or lookup touches at most the one row the
        // table's primary key allows.
        clause.and(PrayerTimeAdapter.DATE_SHORT.eq(model.getDateShort()));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes the statement a no-op when the table is already there, so column
        // changes here do not alter an existing table. The composite key allows one row per
        // location name and short date. The seven prayer-time columns from imsak to kible are NOT
        // NULL, so SQLite refuses a row missing any of them.
        return "CREATE TABLE IF NOT EXISTS `NamazVakti`(`name` TEXT,`date_short` TEXT,`date_long` TEXT,`imsak` TEXT NOT NULL,`gunes` TEXT NOT NULL,`ogle` TEXT NOT NULL,`ikindi` TEXT NOT NULL,`aksam` TEXT NOT NULL,`yatsi` TEXT NOT NULL,`kible` TEXT NOT NULL,`moon_image` TEXT,`sunset` TEXT,`sunrise` TEXT,`hijri_short` TEXT,`hijri_long` TEXT, PRIMARY KEY(`name`,`date_short`));";
    }

    @Override
    public final Class getModelClass() {
        return PrayerTime.class;
    }

    @Override
    public final String getTableName() {
        // The name is returned with backticks, matching the quoting used in the creation and
        // insert queries.
        return "`NamazVakti`";
    }

    @Override
    public final String getInsertStatementQuery() {
        // bindStatement fills the fifteen placeholders at positions start+1 to start+15.
        return "INSERT INTO `NamazVakti`(`name`,`date_short`,`date_long`,`imsak`,`gunes`,`ogle`,`ikindi`,`aksam`,`yatsi`,`kible`,`moon_image`,`sunset`,`sunrise`,`hijri_short`,`hijri_long`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * ContentValues keys here carry backticks around the column names. Key and prayer-time fields
     * are put as they are, null included, while the six optional fields fall back to "null".
     */
    public final void fillValues(final ContentValues values, final PrayerTime model) {
        values.put("`name`", model.getName());
        values.put("`date_short`", model.getDateShort());
        String dateLong;
        if (model.getDateLong() != null) {
            dateLong = model.getDateLong();
        } else {
            // A null dateLong becomes the text "null", and loadFromCursor returns that text rather
            // than Java null. After a round trip, callers therefore see "null" instead of a
            // missing value.
            dateLong = "null";
        }
        values.put("`date_long`", dateLong);
        values.put("`imsak`", model.getImsak());
        values.put("`gunes`", model.getGunes());
        values.put("`ogle`", model.getOgle());
        values.put("`ikindi`", model.getIkindi());
        values.put("`aksam`", model.getAksam());
        values.put("`yatsi`", model.getYatsi());
        values.put("`kible`", model.getKible());
        String moonImage;
        if (model.getMoonImage() != null) {
            moonImage = model.getMoonImage();
        } else {
            moonImage = "null";
        }
        values.put("`moon_image`", moonImage);
        String sunset;
        if (model.getSunset() != null) {
            sunset = model.getSunset();
        } else {
            sunset = "null";
        }
        values.put("`sunset`", sunset);
        String sunrise;
        if (model.getSunrise() != null) {
            sunrise = model.getSunrise();
        } else {
            sunrise = "null";
        }
        values.put("`sunrise`", sunrise);
        String hijriShort;
        if (model.getHijriShort() != null) {
            hijriShort = model.getHijriShort();
        } else {
            hijriShort = "null";
        }
        values.put("`hijri_short`", hijriShort);
        String hijriLong;
        if (model.getHijriLong() != null) {
            hijriLong = model.getHijriLong();
        } else {
            hijriLong = "null";
        }
        values.put("`hijri_long`", hijriLong);
    }

    @Override
    public void bindToContentValues(final ContentValues values, final Object model) {
        this.bindValues(values, (PrayerTime) model);
    }

    /**
     * Delegates entirely to fillValues, so both paths produce identical ContentValues.
     */
    public final void bindValues(final ContentValues values, final PrayerTime model) {
        this.fillValues(values, model);
    }

    /**
     * start offsets every position, so with start 0 name goes to 1 and hijri_long to 15, matching
     * the INSERT order. Key and prayer-time fields bind SQL NULL when null. For imsak through
     * kible that NULL meets the NOT NULL constraint and the insert fails.
     */
    public final void bindStatement(final DatabaseStatement statement, final PrayerTime model, final int start) {
        if (model.getName() != null) {
            statement.bindString(start + 1, model.getName());
        } else {
            statement.bindNull(start + 1);
        }
        if (model.getDateShort() != null) {
            statement.bindString(start + 2, model.getDateShort());
        } else {
            statement.bindNull(start + 2);
        }
        String dateLong;
        if (model.getDateLong() != null) {
            dateLong = model.getDateLong();
        } else {
            dateLong = "null";
        }
        // date_long and the five columns from moon_image onward are never bound as SQL NULL; a
        // null field becomes the text "null", as in fillValues.
        statement.bindString(start + 3, dateLong);
        if (model.getImsak() != null) {
            statement.bindString(start + 4, model.getImsak());
        } else {
            statement.bindNull(start + 4);
        }
        if (model.getGunes() != null) {
            statement.bindString(start + 5, model.getGunes());
        } else {
            statement.bindNull(start + 5);
        }
        if (model.getOgle() != null) {
            statement.bindString(start + 6, model.getOgle());
        } else {
            statement.bindNull(start + 6);
        }
        if (model.getIkindi() != null) {
            statement.bindString(start + 7, model.getIkindi());
        } else {
            statement.bindNull(start + 7);
        }
        if (model.getAksam() != null) {
            statement.bindString(start + 8, model.getAksam());
        } else {
            statement.bindNull(start + 8);
        }
        if (model.getYatsi() != null) {
            statement.bindString(start + 9, model.getYatsi());
        } else {
            statement.bindNull(start + 9);
        }
        if (model.getKible() != null) {
            statement.bindString(start + 10, model.getKible());
        } else {
            statement.bindNull(start + 10);
        }
        String moonImage;
        if (model.getMoonImage() != null) {
            moonImage = model.getMoonImage();
        } else {
            moonImage = "null";
        }
        statement.bindString(start + 11, moonImage);
        String sunset;
        if (model.getSunset() != null) {
            sunset = model.getSunset();
        } else {
            sunset = "null";
        }
        statement.bindString(start + 12, sunset);
        String sunrise;
        if (model.getSunrise() != null) {
            sunrise = model.getSunrise();
        } else {
            sunrise = "null";
        }
        statement.bindString(start + 13, sunrise);
        String hijriShort;
        if (model.getHijriShort() != null) {
            hijriShort = model.getHijriShort();
        } else {
            hijriShort = "null";
        }
        statement.bindString(start + 14, hijriShort);
        String hijriLong;
        if (model.getHijriLong() != null) {
            hijriLong = model.getHijriLong();
        } else {
            hijriLong = "null";
        }
        statement.bindString(start + 15, hijriLong);
    }

    @Override
    public void bindToInsertStatement(final DatabaseStatement statement, final Object model, final int start) {
        // Forwards start unchanged to bindStatement, which adds 1 to 15 to it.
        this.bindStatement(statement, (PrayerTime) model, start);
    }

    /**
     * Returns an empty model that loadFromCursor then fills.
     */
    public final PrayerTime newInstance() {
        return new PrayerTime();
    }

    /**
     * Deletes by the primary key only, so a row with the same key but different times goes too.
     */
    public final boolean delete(final PrayerTime model, final DatabaseWrapper wrapper) {
        // The boolean returned is whatever execute(wrapper) reports for the built DELETE.
        return SQLite.delete().from(PrayerTime.class).where(this.getPrimaryKeyCondition(model)).execute(wrapper);
    }

    @Override
    public boolean delete(final Object model, final DatabaseWrapper wrapper) {
        // The cast means delete accepts only PrayerTime instances; any other model fails with
        // ClassCastException before a query is built.
        return this.delete((PrayerTime) model, wrapper);
    }

    /**
     * Finds each column by name rather than position, so a cursor that lacks some columns still
     * loads. A column that is absent (index -1) or SQL NULL yields null for the key and
     * prayer-time fields. For date_long, moon_image, sunset, sunrise, hijri_short and hijri_long
     * it yields the text "null" instead.
     */
    public final void loadFromCursor(final Cursor cursor, final PrayerTime model) {
        int columnIndex = cursor.getColumnIndex("name");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setName(cursor.getString(columnIndex));
        }
        else {
            model.setName(null);
        }
        columnIndex = cursor.getColumnIndex("date_short");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setDateShort(cursor.getString(columnIndex));
        }
        else {
            model.setDateShort(null);
        }
        columnIndex = cursor.getColumnIndex("date_long");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setDateLong(cursor.getString(columnIndex));
        }
        else {
            // For example, a row whose date_long is SQL NULL, or a cursor without that column,
            // leaves getDateLong() returning "null", the same value fillValues writes for a null
            // field.
            model.setDateLong("null");
        }
        // Prayer-time columns follow the key columns' rule: a missing column or SQL NULL becomes
        // Java null, not the text "null".
        columnIndex = cursor.getColumnIndex("imsak");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setImsak(cursor.getString(columnIndex));
        }
        else {
            model.setImsak(null);
        }
        columnIndex = cursor.getColumnIndex("gunes");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setGunes(cursor.getString(columnIndex));
        }
        else {
            model.setGunes(null);
        }
        columnIndex = cursor.getColumnIndex("ogle");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setOgle(cursor.getString(columnIndex));
        }
        else {
            model.setOgle(null);
        }
        columnIndex = cursor.getColumnIndex("ikindi");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setIkindi(cursor.getString(columnIndex));
        }
        else {
            model.setIkindi(null);
        }
        columnIndex = cursor.getColumnIndex("aksam");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setAksam(cursor.getString(columnIndex));
        }
        else {
            model.setAksam(null);
        }
        columnIndex = cursor.getColumnIndex("yatsi");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setYatsi(cursor.getString(columnIndex));
        }
        else {
            model.setYatsi(null);
        }
        columnIndex = cursor.getColumnIndex("kible");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setKible(cursor.getString(columnIndex));
        }
        else {
            model.setKible(null);
        }
        columnIndex = cursor.getColumnIndex("moon_image");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setMoonImage(cursor.getString(columnIndex));
        }
        else {
            model.setMoonImage("null");
        }
        columnIndex = cursor.getColumnIndex("sunset");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setSunset(cursor.getString(columnIndex));
        }
        else {
            model.setSunset("null");
        }
        columnIndex = cursor.getColumnIndex("sunrise");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setSunrise(cursor.getString(columnIndex));
        }
        else {
            model.setSunrise("null");
        }
        columnIndex = cursor.getColumnIndex("hijri_short");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setHijriShort(cursor.getString(columnIndex));
        }
        else {
            model.setHijriShort("null");
        }
        columnIndex = cursor.getColumnIndex("hijri_long");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setHijriLong(cursor.getString(columnIndex));
        }
        else {
            model.setHijriLong("null");
        }
    }

    @Override
    public void loadFromCursor(final Cursor cursor, final Object model) {
        this.loadFromCursor(cursor, (PrayerTime) model);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(final Object model) {
        // Routes DBFlow's untyped key lookup to getPrimaryKeyCondition, so primary-key based
        // operations match on name and date_short.
        return this.getPrimaryKeyCondition((PrayerTime) model);
    }
}
