package h2;

import kotlin.sequences.Sequence;

/**
 * Part of the Kotlin standard library under a renamed name (kotlin-stdlib does the work).
 * Kotlin's Sequence.
 */
public interface e_2<T> extends Sequence<T> {
    static <T> e_2<T> of(Sequence<T> sequence) {
        return sequence::iterator;
    }
}
