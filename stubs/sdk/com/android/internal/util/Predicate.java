// Stand-in for the framework interface com.android.internal.util.Predicate, which Android 15 (SDK 35) no longer has and
// Fresco 0.12 still loads: the one method Fresco implements.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
