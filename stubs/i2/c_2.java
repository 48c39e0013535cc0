package i2;

import kotlin.text.CharsKt;

/**
 * Part of the Kotlin standard library under a renamed name (kotlin-stdlib does the work).
 * d is Char.digitToInt.
 */
public class c_2 {
    public static int d(char c) {
        return CharsKt.digitToInt(c);
    }
}
