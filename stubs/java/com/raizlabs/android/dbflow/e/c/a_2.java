// Stands in for DBFlow's cacheable list model loader under its short name: rows whose key is in the
// adapter's cache give the cached models.
package com.raizlabs.android.dbflow.e.c;

public class a_2 extends c {

    public a_2(Class model) {
        super(new b_2(model));
    }
}
