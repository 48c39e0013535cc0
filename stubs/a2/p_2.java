package a2;

import kotlin.jvm.functions.Function0;

/**
 * Part of the Kotlin standard library under a renamed name (kotlin-stdlib does the work).
 * Kotlin's Function0.
 */
public interface p_2<R> extends Function0<R> {
}
