// Stands in for DBFlow's multi-key cache converter under its short name.
package com.raizlabs.android.dbflow.f.a;

public interface a_2 {
    // one cache id for the key values
    Object b(Object[] values);
}
