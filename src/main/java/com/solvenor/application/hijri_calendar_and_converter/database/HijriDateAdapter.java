/*
 * Tells DBFlow how to move HijriDate objects to and from the HijriDate table. It supplies the
 * column names, the CREATE and INSERT SQL, the binding of fields to statements and content values,
 * and the reading of rows back from a cursor. It also gives the Gregorian primary-key clause used
 * for exists and delete. Caching is on: the three Gregorian values, taken from a model or a
 * cursor, pass through HijriDate.KEY_FORMATTER to form the cache id, and save adds the model to
 * that cache after writing. A null dateId is written as 0 and read back as 0.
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
import com.raizlabs.android.dbflow.sql.queriable.CacheableListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.CacheableModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleModelLoader;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.cache.IMultiKeyCacheConverter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class HijriDateAdapter extends ModelAdapter {

    /**
     * Column handles used in WHERE clauses by HijriDate.fetchGregorian and primaryKeyCondition;
     * each name must match a column in getCreationQuery().
     */
    public static final Property gregorianDayProperty = new Property(HijriDate.class, "gregorianDay");
    public static final Property gregorianMonthProperty = new Property(HijriDate.class, "gregorianMonth");
    public static final Property gregorianYearProperty = new Property(HijriDate.class, "gregorianYear");
    public static final Property dayProperty = new Property(HijriDate.class, "day");
    public static final Property monthProperty = new Property(HijriDate.class, "month");
    public static final Property yearProperty = new Property(HijriDate.class, "year");
    public static final Property dateIdProperty = new Property(HijriDate.class, "dateId");
    /**
     * Lists all seven columns in the same order as the INSERT statement and the bindStatement
     * offsets.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {gregorianDayProperty, gregorianMonthProperty, gregorianYearProperty, dayProperty, monthProperty, yearProperty, dateIdProperty};


    public HijriDateAdapter(DatabaseHolder holderDefinition, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class getModelClass() {
        return HijriDate.class;
    }

    /**
     * Uses only the three Gregorian fields, so delete and getPrimaryConditionClause() match on the
     * date key alone.
     */
    public final OperatorGroup primaryKeyCondition(HijriDate model) {
        OperatorGroup conditions = OperatorGroup.clause();
        conditions.and(gregorianDayProperty.eq(model.getGregorianDay()));
        conditions.and(gregorianMonthProperty.eq(model.getGregorianMonth()));
        conditions.and(gregorianYearProperty.eq(model.getGregorianYear()));
        return conditions;
    }

    public final void toContentValues(ContentValues contentValues, HijriDate model) {
        contentValues.put("`gregorianDay`", model.getGregorianDay());
        contentValues.put("`gregorianMonth`", model.getGregorianMonth());
        contentValues.put("`gregorianYear`", model.getGregorianYear());
        contentValues.put("`day`", model.getDay());
        contentValues.put("`month`", model.getMonth());
        contentValues.put("`year`", model.getYear());
        // dateId is NOT NULL in the table, so a missing id is stored as 0; the other six fields
        // are put unchanged.
        Integer dateId = model.getDateId();
        contentValues.put("`dateId`", dateId == null ? 0 : dateId);
    }

    public final void writeValues(ContentValues values, HijriDate model) {
        toContentValues(values, model);
    }

    @Override
    public void bindToContentValues(ContentValues values, Object model) {
        this.writeValues(values, (HijriDate) model);
    }

    /**
     * Offsets position+1 to position+7 follow the column order of the INSERT in
     * getInsertStatementQuery(). With position 0, gregorianDay binds to 1 and dateId to 7.
     * Reordering either side without the other puts values in the wrong columns.
     */
    public final void bindStatement(DatabaseStatement statement, HijriDate model, int position) {
        Integer value = model.getGregorianDay();
        if (value != null) {
            statement.bindLong(position + 1, value.intValue());
        } else {
            statement.bindNull(position + 1);
        }

        value = model.getGregorianMonth();
        if (value != null) {
            statement.bindLong(position + 2, value.intValue());
        } else {
            statement.bindNull(position + 2);
        }

        value = model.getGregorianYear();
        if (value != null) {
            statement.bindLong(position + 3, value.intValue());
        } else {
            statement.bindNull(position + 3);
        }

        value = model.getDay();
        if (value != null) {
            statement.bindLong(position + 4, value.intValue());
        } else {
            statement.bindNull(position + 4);
        }

        value = model.getMonth();
        if (value != null) {
            statement.bindLong(position + 5, value.intValue());
        } else {
            statement.bindNull(position + 5);
        }

        value = model.getYear();
        if (value != null) {
            statement.bindLong(position + 6, value.intValue());
        } else {
            statement.bindNull(position + 6);
        }

        value = model.getDateId();
        if (value != null) {
            statement.bindLong(position + 7, value.intValue());
        } else {
            // Same 0 default that toContentValues uses, so insert and update store the same value
            // for a missing id.
            statement.bindLong(position + 7, 0L);
        }
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int index) {
        this.bindStatement(statement, (HijriDate) model, index);
    }

    @Override
    public void save(Object model) {
        // Every save goes through upsert, so the written model is also placed in the model cache.
        this.upsert((HijriDate) model);
    }

    /**
     * Has no relationships, so nothing is reloaded after a cursor read.
     */
    public final void afterCursorLoad(HijriDate model, Cursor cursor) {
    }

    @Override
    public void reloadRelationships(Object model, Cursor cursor) {
        this.afterCursorLoad((HijriDate) model, cursor);
    }

    public final void fromCursor(Cursor cursor, HijriDate model) {
        // getColumnIndex gives -1 when the cursor lacks the column; a missing or SQL NULL column
        // sets the field to null.
        int columnIndex = cursor.getColumnIndex("gregorianDay");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setGregorianDay(cursor.getInt(columnIndex));
        } else {
            model.setGregorianDay(null);
        }

        columnIndex = cursor.getColumnIndex("gregorianMonth");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setGregorianMonth(cursor.getInt(columnIndex));
        } else {
            model.setGregorianMonth(null);
        }

        columnIndex = cursor.getColumnIndex("gregorianYear");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setGregorianYear(cursor.getInt(columnIndex));
        } else {
            model.setGregorianYear(null);
        }

        columnIndex = cursor.getColumnIndex("day");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setDay(cursor.getInt(columnIndex));
        } else {
            model.setDay(null);
        }

        columnIndex = cursor.getColumnIndex("month");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setMonth(cursor.getInt(columnIndex));
        } else {
            model.setMonth(null);
        }

        columnIndex = cursor.getColumnIndex("year");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setYear(cursor.getInt(columnIndex));
        } else {
            model.setYear(null);
        }

        columnIndex = cursor.getColumnIndex("dateId");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setDateId(cursor.getInt(columnIndex));
        } else {
            // Unlike the other fields, a missing or NULL dateId reads back as 0, mirroring the
            // write-side default.
            model.setDateId(0);
        }

    }

    @Override
    public void loadFromCursor(Cursor cursor, Object model) {
        this.fromCursor(cursor, (HijriDate) model);
    }

    /**
     * Matches on the Gregorian key alone, so the model's Hijri fields and dateId do not affect
     * which row is removed.
     */
    public final boolean delete(HijriDate model, DatabaseWrapper databaseWrapper) {
        return SQLite.delete().from(HijriDate.class).where(this.primaryKeyCondition(model)).execute(databaseWrapper);
    }

    @Override
    public boolean delete(Object model, DatabaseWrapper databaseWrapper) {
        return this.delete((HijriDate) model, databaseWrapper);
    }

    /**
     * The array must hold at least three slots. The order day, month, year matches
     * createCachingColumns() and the key formatter.
     */
    public final Object[] fillValues(Object[] values, HijriDate model) {
        values[0] = model.getGregorianDay();
        values[1] = model.getGregorianMonth();
        values[2] = model.getGregorianYear();
        return values;
    }

    @Override
    public Object[] getCachingColumnValuesFromModel(Object[] values, Object model) {
        return this.fillValues(values, (HijriDate) model);
    }

    @Override
    public final Object[] getCachingColumnValuesFromCursor(Object[] values, Cursor cursor) {
        // Unlike fromCursor, this does not check for -1, so the cursor must include all three
        // Gregorian columns. The boxed ints give the same key as fillValues does, for example
        // "(5,3,2020)" for both.
        values[0] = cursor.getInt(cursor.getColumnIndex("gregorianDay"));
        values[1] = cursor.getInt(cursor.getColumnIndex("gregorianMonth"));
        values[2] = cursor.getInt(cursor.getColumnIndex("gregorianYear"));
        return values;
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return this.primaryKeyCondition((HijriDate) model);
    }

    public final void upsert(HijriDate model) {
        // Writes first and caches second, keyed by getCachingId(model), which is built from the
        // three Gregorian values through the key formatter.
        super.save(model);
        this.getModelCache().addModel(this.getCachingId(model), model);
    }

    @Override
    public final String[] createCachingColumns() {
        // The order must match fillValues and getCachingColumnValuesFromCursor, since the
        // formatter reads positions 0, 1 and 2 as day, month and year.
        return new String[]{"`gregorianDay`", "`gregorianMonth`", "`gregorianYear`"};
    }

    @Override
    public final String getCreationQuery() {
        // The composite primary key on the Gregorian date allows one row per date; the Hijri
        // fields and dateId are declared NOT NULL.
        return "CREATE TABLE IF NOT EXISTS `HijriDate`(`gregorianDay` INTEGER,`gregorianMonth` INTEGER,`gregorianYear` INTEGER,`day` INTEGER NOT NULL,`month` INTEGER NOT NULL,`year` INTEGER NOT NULL,`dateId` INTEGER NOT NULL, PRIMARY KEY(`gregorianDay`,`gregorianMonth`,`gregorianYear`));";
    }

    @Override
    public final SingleModelLoader createSingleModelLoader() {
        // Cache-aware loaders that work with cachingEnabled() and the caching columns defined
        // here.
        return new CacheableModelLoader(this.getModelClass());
    }

    @Override
    public final ListModelLoader createListModelLoader() {
        return new CacheableListModelLoader(this.getModelClass());
    }

    @Override
    public final String getTableName() {
        return "`HijriDate`";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `HijriDate`(`gregorianDay`,`gregorianMonth`,`gregorianYear`,`day`,`month`,`year`,`dateId`) VALUES (?,?,?,?,?,?,?)";
    }

    public final HijriDate newInstance() {
        return new HijriDate();
    }


    @Override
    public final IMultiKeyCacheConverter getCacheConverter() {
        // Same instance that HijriDate exposes, so every cache key in this table shares one
        // format.
        return HijriDate.KEY_FORMATTER;
    }

    @Override
    public final boolean cachingEnabled() {
        return true;
    }
}
