// Stands in for DBFlow's ModelAdapter: maps one model class to its table.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.queriable.CacheableListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.CacheableModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleModelLoader;
import com.raizlabs.android.dbflow.structure.cache.IMultiKeyCacheConverter;
import com.raizlabs.android.dbflow.structure.cache.ModelCache;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class ModelAdapter {
    private final DatabaseDefinition databaseDefinition;
    private final ModelCache cache = new ModelCache();

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class getModelClass();

    // the table name, quoted
    public abstract String getTableName();

    // the INSERT statement, one placeholder per column
    public abstract String getInsertStatementQuery();

    // the CREATE TABLE statement
    public abstract String getCreationQuery();

    // a new empty model
    public abstract Object newInstance();

    public abstract void bindToContentValues(ContentValues values, Object model);

    // binds the INSERT values from index + 1
    public abstract void bindToInsertStatement(DatabaseStatement statement, Object model, int index);

    public abstract void loadFromCursor(Cursor cursor, Object model);

    // deletes the model's row
    public abstract boolean delete(Object model, DatabaseWrapper database);

    // the condition on the model's primary key
    public abstract OperatorGroup getPrimaryConditionClause(Object model);

    public DatabaseWrapper database() {
        return databaseDefinition.getWritableDatabase();
    }

    // saves: the row with the model's primary key takes its content values, or else the model is
    // inserted with the INSERT statement
    public void save(Object model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        OperatorGroup key = getPrimaryConditionClause(model);
        if (database().update(getTableName(), values, key.sql.toString(), key.values) == 0) {
            DatabaseStatement statement = database().compile(getInsertStatementQuery());
            bindToInsertStatement(statement, model, 0);
            statement.execute();
        }
    }

    // called when a cached model is found again for a cursor's row
    public void reloadRelationships(Object model, Cursor cursor) {
    }

    // whether loaded models are kept in the cache
    public boolean cachingEnabled() {
        return false;
    }

    public SingleModelLoader createSingleModelLoader() {
        return cachingEnabled() ? new CacheableModelLoader(getModelClass()) : new SingleModelLoader(getModelClass());
    }

    public ListModelLoader createListModelLoader() {
        return cachingEnabled() ? new CacheableListModelLoader(getModelClass()) : new ListModelLoader(getModelClass());
    }

    // the cache key columns
    public String[] createCachingColumns() {
        return new String[]{};
    }

    // makes a cache id from the key values
    public IMultiKeyCacheConverter getCacheConverter() {
        return null;
    }

    // fills the key values from the model
    public Object[] getCachingColumnValuesFromModel(Object[] values, Object model) {
        return values;
    }

    // fills the key values from the cursor's row
    public Object[] getCachingColumnValuesFromCursor(Object[] values, Cursor cursor) {
        return values;
    }

    // the model's cache id
    public Object getCachingId(Object model) {
        // Every id goes through the converter here, even for a single key column, where DBFlow
        // uses the lone value itself.
        return getCacheConverter().getCachingKey(getCachingColumnValuesFromModel(new Object[createCachingColumns().length], model));
    }

    public ModelCache getModelCache() {
        return cache;
    }
}
