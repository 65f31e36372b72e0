/*
 * Reverse lookup in a map by a linear scan of its entries, comparing with equals() and allowing
 * null as a value to search for.
 */
package com.solvenor.android.library.util;

import java.util.Iterator;
import java.util.Map;

// Map lookups
public class MapUtils {

    // the first key holding the value, or null
    public static Object getKeyByValue(Map map, Object value) {
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            // With several keys sharing the value, which one comes first depends on the map's
            // iteration order. A null result means either no match or a match whose key is null.
            if (value == null ? entry.getValue() == null : value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }
}
