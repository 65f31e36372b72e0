// Stands in for the platform's hidden Predicate that ACRA 4.9.2 needs and SDK 35 lacks.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
