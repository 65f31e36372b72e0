// Stands in for Joda-Time's pattern formatter under its short name.
package org.a.a.e;

import org.a.a.t;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class a_2 {
    private final DateTimeFormatter formatter;

    private a_2(DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    public static a_2 a(String pattern) {
        return new a_2(DateTimeFormat.forPattern(pattern));
    }

    // prints in the default locale
    public String a(t date) {
        return formatter.print(date);
    }
}
