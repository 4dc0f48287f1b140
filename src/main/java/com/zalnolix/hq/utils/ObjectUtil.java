/*
 * Null-tolerant helpers: hashCode falls back to the supplied default, equals treats two nulls as
 * equal and one null as unequal, and toString maps null to an empty string.
 */
package com.zalnolix.hq.utils;

public abstract class ObjectUtil {
    public static int hashCode(Object object, int defaultHashCode) {
        return object != null ? object.hashCode() : defaultHashCode;
    }

    public static <E> boolean equals(E object1, E object2) {
        return object1 == object2 || (object1 != null && object2 != null && object1.equals(object2));
    }

    public static String toString(Object object) {
        return (object == null) ? "" : object.toString();
    }
}
