// Stands in for DBFlow's open helper listener under its short name.
package com.raizlabs.android.dbflow.f.b;

public interface e {
    // the database has just been opened
    void onOpen(g database);
}
