package h2;

import java.util.Iterator;

import kotlin.sequences.SequencesKt;

/**
 * Part of the Kotlin standard library under a renamed name (kotlin-stdlib does the work).
 * c is Iterator.asSequence, e generateSequence(seed, nextFunction).
 */
public class k_2 {
    public static e_2 c(Iterator iterator) {
        return e_2.of(SequencesKt.asSequence(iterator));
    }

    public static e_2 e(Object seed, a2.l nextFunction) {
        return e_2.of(SequencesKt.generateSequence(seed, nextFunction));
    }
}
