package h2;

import a2.p_2;
import kotlin.sequences.SequencesKt;

/**
 * Part of the Kotlin standard library under a renamed name (kotlin-stdlib does the work).
 * b is generateSequence(nextFunction): the values until the first null.
 */
public class i_2 {
    public static e_2 b(p_2 nextFunction) {
        return e_2.of(SequencesKt.generateSequence(nextFunction));
    }
}
