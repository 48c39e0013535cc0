package h2;

import a2.p_2;

import java.util.Iterator;
import java.util.List;

/**
 * Each method forwards its arguments unchanged to the same-named static method on i_2, k_2 or m.
 * No state is kept here.
 */
public final class h_2 extends m {
    public static e_2 b(p_2 source){
        return i_2.b(source);
    }

    public static e_2 c(Iterator iterator){
        return k_2.c(iterator);
    }

    public static e_2 e(Object seed , a2.l function){
        return k_2.e(seed, function);
    }

    public static Iterable f( e_2 sequence){
        return m.f(sequence);
    }

    public static Object i(e_2 sequence){
        return m.i(sequence);
    }

    public static e_2 j ( e_2 sequence,  a2.l function){
        return  m.j(sequence, function);
    }

    public static e_2 k (e_2 sequence,  a2.l function){
        return m.k(sequence, function);
    }

    public static List m( e_2 sequence){
        return m.m(sequence);
    }
}
