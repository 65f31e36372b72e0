/*
 * Final TreeMap subclass whose key order is set by its comparator.
 */
package com.solvenor.application.hijri_calendar_and_converter.datafetch;

import java.util.Comparator;
import java.util.TreeMap;

final class SortedNameMap extends TreeMap {
    SortedNameMap(Comparator c) {
        super(c);
    }
}
