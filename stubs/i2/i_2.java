package i2;

import kotlin.text.StringsKt;

/**
 * Part of the Kotlin standard library under a renamed name (kotlin-stdlib does the work).
 * e is String.trimIndent.
 */
public class i_2 {
    public static String e(String receiver) {
        return StringsKt.trimIndent(receiver);
    }
}
