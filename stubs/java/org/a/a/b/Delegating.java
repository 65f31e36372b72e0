// The base of the two chronology stand-ins below: a Joda chronology that takes every field from the
// one it wraps.
package org.a.a.b;

import org.joda.time.Chronology;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.AssembledChronology;

abstract class Delegating extends AssembledChronology {

    Delegating(Chronology base) {
        super(base, null);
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
