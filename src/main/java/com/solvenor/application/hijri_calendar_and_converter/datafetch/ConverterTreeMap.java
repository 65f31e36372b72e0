/*
 * TreeMap ordered by the given comparator that also keeps a reference to its PrayerTimeLoader.
 */
package com.solvenor.application.hijri_calendar_and_converter.datafetch;

import java.util.Comparator;
import java.util.TreeMap;

class ConverterTreeMap extends TreeMap {
    final PrayerTimeLoader loader;

    ConverterTreeMap(PrayerTimeLoader loader, Comparator c) {
        super(c);
        this.loader = loader;
    }
}
