// Stands in for DBFlow's property interface under its short name.
package com.raizlabs.android.dbflow.e.a.a;

public interface b_2 {
}
