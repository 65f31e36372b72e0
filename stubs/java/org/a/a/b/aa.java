// Stands in for Joda-Time's ISO chronology under its short name: every field comes from ISOChronology.
package org.a.a.b;

import org.a.a.i;
import org.joda.time.Chronology;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.AssembledChronology;
import org.joda.time.chrono.ISOChronology;

public final class aa extends AssembledChronology {

    private aa(Chronology base) {
        super(base, null);
    }

    public static aa b(i zone) {
        return new aa(ISOChronology.getInstance(zone.zone));
    }

    // the fields are the base's as they are
    protected void assemble(Fields fields) {
    }

    public Chronology withUTC() {
        return getBase().withUTC();
    }

    public Chronology withZone(DateTimeZone zone) {
        return getBase().withZone(zone);
    }

    public String toString() {
        return getBase().toString();
    }
}
