package i2;

import kotlin.text.CharsKt;

public final class a_2 {
    /**
     * Forwards unchanged to Kotlin's CharsKt.digitToInt.
     */
    public static int d(char c) {
        return CharsKt.digitToInt(c);
    }
}
