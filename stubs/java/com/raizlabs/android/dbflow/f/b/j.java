// Stands in for DBFlow's open helper under its short name.
package com.raizlabs.android.dbflow.f.b;

public interface j {
    // the database, opened at the first call
    g open();
}
