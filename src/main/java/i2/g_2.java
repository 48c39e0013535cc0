/*
 * Gives Java callers plain static entry points for Kotlin string helpers, so no call site needs
 * Kotlin's receiver syntax or default-argument handling of its own. The class has no fields, so
 * each result depends only on the arguments and the callee, and the methods can be called in any
 * order.
 */
package i2;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Every method forwards its arguments and return value unchanged to Kotlin's StringsKt, or, where
 * it takes mask and marker, to the same-named static method on q or p_2, Kotlin's default-argument
 * forms. mask and marker are passed through as given.
 */
public final class g_2 {

    public static int F(CharSequence receiver, char c, int startIndex, boolean ignoreCase, int mask, Object marker){
        return q.F(receiver, c, startIndex, ignoreCase, mask, marker);
    }

    public static int G(CharSequence receiver, String str, int startIndex, boolean ignoreCase, int mask, Object marker){
        return q.G(receiver, str, startIndex, ignoreCase, mask, marker);
    }

    public static int K(CharSequence receiver, char c, int startIndex, boolean ignoreCase, int mask, Object marker){
        return q.K(receiver, c, startIndex, ignoreCase, mask, marker);
    }

    public static int L(CharSequence receiver, String str, int startIndex, boolean ignoreCase, int mask, Object marker){
        return q.L(receiver, str, startIndex, ignoreCase, mask, marker);
    }

    /**
     * padStart adds padChar on the left until the string is length characters long; for example
     * "7" with length 3 and '0' gives "007", while a string already that long or longer comes back
     * unchanged.
     */
    public static String Q( String receiver,  int length,  char padChar){
        return StringsKt.padStart(receiver, length, padChar);
    }

    /**
     * appendElement writes element to receiver through transform when transform is non-null;
     * otherwise a CharSequence or Character is appended as is, and any other object through its
     * toString.
     */
    public static void a ( Appendable receiver,  Object element,  Function1 transform) throws IOException {
        StringsKt.appendElement(receiver,element,transform);
    }

    public static List a0 ( CharSequence receiver,  char[] delimiters,  boolean ignoreCase,  int limit,  int mask,  Object marker){
        return q.a0(receiver, delimiters, ignoreCase, limit, mask, marker);
    }

    public static List b0( CharSequence receiver,  String[] delimiters,  boolean ignoreCase,  int limit,  int mask,  Object marker){
        return q.b0(receiver, delimiters, ignoreCase, limit, mask, marker);
    }

    /**
     * trimIndent drops a blank first and last line and removes the smallest common indentation of
     * the remaining non-blank lines.
     */
    public static String e(String receiver){
        return StringsKt.trimIndent(receiver);
    }

    /**
     * Returns null instead of throwing when the text is not a decimal integer or falls outside the
     * int range, for example "2147483648".
     */
    public static Integer f(String receiver){
        return StringsKt.toIntOrNull(receiver);
    }

    /**
     * Same null-on-failure rule as f, checked against the long range.
     */
    public static Long h(String receiver){
        return  StringsKt.toLongOrNull(receiver);
    }

    public static String h0( String receiver,  char delimiter,  String missingDelimiterValue,  int mask,  Object marker){
        return q.h0(receiver, delimiter, missingDelimiterValue, mask, marker);
    }

    public static String i0( String receiver,  String delimiter,  String missingDelimiterValue,  int mask,  Object marker){
        return q.i0(receiver, delimiter, missingDelimiterValue, mask, marker);
    }

    /**
     * Encodes the string as UTF-8 bytes.
     */
    public static byte [] j (String receiver){
        return StringsKt.encodeToByteArray(receiver);
    }

    /**
     * A three-argument form beside the five-argument k0.
     */
    public static String j0(String receiver, char delimiter, String missingDelimiterValue){
        // Returns the text after the last delimiter, or missingDelimiterValue when the delimiter
        // does not occur; for "a.b.c" with '.' the result is "c".
        return  StringsKt.substringAfterLast(receiver,delimiter,missingDelimiterValue);
    }

    public static String k0( String receiver, char delimiter, String missingDelimiterValue, int mask, Object marker){
        return q.k0(receiver, delimiter, missingDelimiterValue, mask, marker);
    }

    public static boolean l ( String receiver,  String suffix,  boolean ignoreCase,  int mask,  Object marker){
        return p_2.l(receiver, suffix, ignoreCase, mask, marker);
    }

    /**
     * Unlike String.equals, both sides may be null, and two nulls count as equal.
     */
    public static boolean m( String receiver,  String other,  boolean ignoreCase){
        return StringsKt.equals(receiver, other, ignoreCase);
    }

    /**
     * True for an empty sequence or for one made only of whitespace characters.
     */
    public static boolean n ( CharSequence receiver){
        return StringsKt.isBlank(receiver);
    }

    public static String n0( String receiver,  char delimiter,  String missingDelimiterValue,  int mask,  Object marker){
        return q.n0(receiver, delimiter, missingDelimiterValue, mask, marker);
    }


    public static String o0 ( String receiver,  String delimiter,  String missingDelimiterValue,  int mask,  Object marker){
        return  q.o0(receiver, delimiter, missingDelimiterValue, mask, marker);
    }

    /**
     * Removes leading and trailing characters for which Kotlin's isWhitespace is true; the result
     * is typed as CharSequence, so callers that need a String must convert it.
     */
    public static CharSequence p0(CharSequence receiver){
        return  StringsKt.trim(receiver);
    }

    public static String r(String s,  char oldChar,  char newChar,  boolean ignoreCase,  int mask,  Object marker){
        return  p_2.r(s, oldChar, newChar, ignoreCase, mask, marker);
    }

    /**
     * Throws when the sequence is empty or has more than one character, so it returns only for
     * input of length one.
     */
    public static char r0(CharSequence receiver){
        return StringsKt.single(receiver);
    }

    public static String s(String s, String old, String replacement, boolean ignoreCase, int mask, Object marker){
        return p_2.s(s, old, replacement, ignoreCase, mask, marker);
    }

    public static boolean u(String receiver,  String prefix,  boolean ignoreCase,  int mask,  Object marker){
        return p_2.u(receiver, prefix,ignoreCase, mask, marker);
    }

    public static boolean x(CharSequence receiver,  CharSequence other,  boolean ignoreCase,  int mask,  Object marker){
        return q.x(receiver, other,ignoreCase, mask, marker);
    }
}
