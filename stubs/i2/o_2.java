package i2;

import kotlin.text.StringsKt;

/**
 * Part of the Kotlin standard library under a renamed name (kotlin-stdlib does the work).
 * f is String.toIntOrNull, h String.toLongOrNull.
 */
public class o_2 {
    public static Integer f(String receiver) {
        return StringsKt.toIntOrNull(receiver);
    }

    public static Long h(String receiver) {
        return StringsKt.toLongOrNull(receiver);
    }
}
