package i2;

import kotlin.text.StringsKt;

/**
 * Kotlin's default-argument forms of these string functions (endsWith$default and so on), which
 * Java can't call by name; kotlin-stdlib does the work. l endsWith, r and s replace, u startsWith.
 * Bit 1 &lt;&lt; i of mask set gives the i-th parameter after the receiver its default (ignoreCase
 * false).
 */
public class p_2 {
    public static boolean l(String receiver, String suffix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.endsWith(receiver, suffix, (mask & 2) == 0 && ignoreCase);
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
