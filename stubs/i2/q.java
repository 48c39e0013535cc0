package i2;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Kotlin's default-argument forms of these string functions (indexOf$default and so on), which
 * Java can't call by name; kotlin-stdlib does the work. F and G indexOf, K and L lastIndexOf, a0
 * and b0 split, h0 and i0 substringAfter, k0 substringAfterLast, n0 and o0 substringBefore, x
 * contains. Bit 1 &lt;&lt; i of mask set gives the i-th parameter after the receiver its default
 * (start 0 or the last index, ignoreCase false, limit 0, the receiver for a missing delimiter).
 */
public class q {
    public static int F(CharSequence receiver, char c, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.indexOf(receiver, c, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static int G(CharSequence receiver, String str, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.indexOf(receiver, str, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static int K(CharSequence receiver, char c, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.lastIndexOf(receiver, c, (mask & 2) != 0 ? StringsKt.getLastIndex(receiver) : startIndex,
                (mask & 4) == 0 && ignoreCase);
    }

    public static int L(CharSequence receiver, String str, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.lastIndexOf(receiver, str, (mask & 2) != 0 ? StringsKt.getLastIndex(receiver) : startIndex,
                (mask & 4) == 0 && ignoreCase);
    }

    public static List a0(CharSequence receiver, char[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt.split(receiver, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    public static List b0(CharSequence receiver, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt.split(receiver, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    public static String h0(String receiver, char delimiter, String missing, int mask, Object marker) {
        return StringsKt.substringAfter(receiver, delimiter, (mask & 2) != 0 ? receiver : missing);
    }

    public static String i0(String receiver, String delimiter, String missing, int mask, Object marker) {
        return StringsKt.substringAfter(receiver, delimiter, (mask & 2) != 0 ? receiver : missing);
    }

    public static String k0(String receiver, char delimiter, String missing, int mask, Object marker) {
        return StringsKt.substringAfterLast(receiver, delimiter, (mask & 2) != 0 ? receiver : missing);
    }

    public static String n0(String receiver, char delimiter, String missing, int mask, Object marker) {
        return StringsKt.substringBefore(receiver, delimiter, (mask & 2) != 0 ? receiver : missing);
    }

    public static String o0(String receiver, String delimiter, String missing, int mask, Object marker) {
        return StringsKt.substringBefore(receiver, delimiter, (mask & 2) != 0 ? receiver : missing);
    }

    public static boolean x(CharSequence receiver, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(receiver, other, (mask & 2) == 0 && ignoreCase);
    }
}
