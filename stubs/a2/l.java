package a2;

import kotlin.jvm.functions.Function1;

/**
 * Part of the Kotlin standard library under a renamed name (kotlin-stdlib does the work).
 * Kotlin's Function1.
 */
public interface l<P1, R> extends Function1<P1, R> {
}
