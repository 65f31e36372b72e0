// Stands in for Joda-Time's duration under its short name.
package org.a.a;

import org.joda.time.ReadableInstant;
import org.joda.time.base.BaseDuration;

public class l extends BaseDuration {

    public l(ReadableInstant start, ReadableInstant end) {
        super(start, end);
    }

    // whole hours
    public long b() {
        return toDuration().getStandardHours();
    }

    // whole minutes
    public long c() {
        return toDuration().getStandardMinutes();
    }

    // whole seconds
    public long d() {
        return toDuration().getStandardSeconds();
    }
}
