package i2;

import kotlin.text.StringsKt;

/**
 * Part of the Kotlin standard library under a renamed name (kotlin-stdlib does the work).
 * r0 is CharSequence.single.
 */
public class s {
    public static char r0(CharSequence receiver) {
        return StringsKt.single(receiver);
    }
}
