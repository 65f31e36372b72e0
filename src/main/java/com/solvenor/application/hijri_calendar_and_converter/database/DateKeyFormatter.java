/*
 * Joins the first three key values into one cache key string, so keys 5, 3, 2020 give
 * "(5,3,2020)".
 */
package com.solvenor.application.hijri_calendar_and_converter.database;

import com.raizlabs.android.dbflow.structure.cache.IMultiKeyCacheConverter;

final class DateKeyFormatter implements IMultiKeyCacheConverter {
    public String formatKey(Object[] keys) {
        return "(" + keys[0] + "," + keys[1] + "," + keys[2] + ")";
    }

    @Override
    public Object getCachingKey(Object[] objects) {
        return formatKey(objects);
    }
}
