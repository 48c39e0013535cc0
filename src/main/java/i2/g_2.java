package i2;

import java.io.IOException;
import java.util.List;

/**
 * Every method forwards its arguments and return value unchanged to a same-named static method on
 * q, p_2, o_2, i_2, h_2 or s. mask and marker are passed through as given. Neither p_2 nor h_2 is
 * imported, so both resolve inside package i2.
 */
public final class g_2 extends s {

    public static int F(CharSequence receiver, char str, int startIndex, boolean ignoreCase, int mask, Object marker){
        return q.F(receiver, str, startIndex, ignoreCase, mask, marker);
    }

    public static int G(CharSequence receiver, String str, int startIndex, boolean ignoreCase, int mask, Object marker){
        return q.G(receiver, str, startIndex, ignoreCase, mask, marker);
    }

    public static int K(CharSequence receiver, char str, int startIndex, boolean ignoreCase, int mask, Object marker){
        return q.K(receiver, str, startIndex, ignoreCase, mask, marker);
    }

    public static int L(CharSequence receiver, String str, int startIndex, boolean ignoreCase, int mask, Object marker){
        return q.L(receiver, str, startIndex, ignoreCase, mask, marker);
    }

    public static String Q( String receiver,  int length,  char padChar){
        return q.Q(receiver, length, padChar);
    }

    /**
     * An IOException thrown by the Appendable reaches the caller.
     */
    public static void a ( Appendable receiver,  Object obj,  a2.l l) throws IOException {
        h_2.a(receiver,obj,l);
    }

    public static List a0 ( CharSequence receiver,  char[] delimiters,  boolean ignoreCase,  int limit,  int mask,  Object marker){
        return q.a0(receiver, delimiters, ignoreCase, limit, mask, marker);
    }

    public static List b0( CharSequence receiver,  String[] delimiters,  boolean ignoreCase,  int limit,  int mask,  Object marker){
        return q.b0(receiver, delimiters, ignoreCase, limit, mask, marker);
    }

    public static String e(String receiver){
        return i_2.e(receiver);
    }

    public static Integer f(String receiver){
        return o_2.f(receiver);
    }

    public static Long h(String receiver){
        return  o_2.h(receiver);
    }

    public static String h0( String receiver,  char oldValue,  String str,  int mask,  Object marker){
        return q.h0(receiver, oldValue, str, mask, marker);
    }

    public static String i0( String receiver,  String oldValue,  String str,  int mask,  Object marker){
        return q.i0(receiver, oldValue, str, mask, marker);
    }

    public static byte [] j (String receiver){
        return p_2.j(receiver);
    }

    /**
     * A three-argument form beside the five-argument k0. Both forward to q.
     */
    public static String j0(String receiver, char oldValue, String newValue){
        return  q.j0(receiver,oldValue,newValue);
    }

    public static String k0( String receiver, char oldValue, String newValue, int mask, Object marker){
        return q.k0(receiver, oldValue, newValue, mask, marker);
    }

    public static boolean l ( String receiver,  String str,  boolean ignoreCase,  int mask,  Object marker){
        return p_2.l(receiver, str, ignoreCase, mask, marker);
    }

    public static boolean m( String receiver,  String str,  boolean ignoreCase){
        return p_2.m(receiver, str, ignoreCase);
    }

    public static boolean n ( CharSequence receiver){
        return p_2.n(receiver);
    }

    public static String n0( String receiver,  char oldValue,  String str,  int mask,  Object marker){
        return q.n0(receiver, oldValue, str, mask, marker);
    }


    public static String o0 ( String receiver,  String oldValue,  String str,  int mask,  Object marker){
        return  q.o0(receiver, oldValue, str, mask, marker);
    }

    public static CharSequence p0(CharSequence receiver){
        return  q.p0(receiver);
    }

    public static String r(String s,  char oldChar,  char newChar,  boolean ignoreCase,  int mask,  Object marker){
        return  p_2.r(s, oldChar, newChar, ignoreCase, mask, marker);
    }

    /**
     * Names the superclass s explicitly, because this static method hides the one it inherits.
     */
    public static char r0(CharSequence receiver){
        return s.r0(receiver);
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
