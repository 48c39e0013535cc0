package i2;

import kotlin.text.StringsKt;

/**
 * Part of the Kotlin standard library under a renamed name (kotlin-stdlib does the work).
 * j encodeToByteArray, l endsWith, m equals, n isBlank, r and s replace, u startsWith. Where a
 * method takes mask and marker it is Kotlin's default-argument form: bit 1 &lt;&lt; i of mask set
 * gives the i-th parameter after the receiver its default (ignoreCase false).
 */
public class p_2 {
    public static byte[] j(String receiver) {
        return StringsKt.encodeToByteArray(receiver);
    }

    public static boolean l(String receiver, String suffix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.endsWith(receiver, suffix, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean m(String receiver, String other, boolean ignoreCase) {
        return StringsKt.equals(receiver, other, ignoreCase);
    }

    public static boolean n(CharSequence receiver) {
        return StringsKt.isBlank(receiver);
    }

    public static String r(String receiver, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.replace(receiver, oldChar, newChar, (mask & 4) == 0 && ignoreCase);
    }

    public static String s(String receiver, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.replace(receiver, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    public static boolean u(String receiver, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.startsWith(receiver, prefix, (mask & 2) == 0 && ignoreCase);
    }
}
