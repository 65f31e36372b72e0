// Stands in for DBFlow's IMultiKeyCacheConverter.
package com.raizlabs.android.dbflow.structure.cache;

public interface IMultiKeyCacheConverter {
    // one cache id for the key values
    Object getCachingKey(Object[] values);
}
