package h2;

import java.util.List;

import kotlin.sequences.SequencesKt;

/**
 * Part of the Kotlin standard library under a renamed name (kotlin-stdlib does the work).
 * Sequence operations: f asIterable, i first, j map, k filter, m toList.
 */
public class m {
    public static Iterable f(e_2 sequence) {
        return SequencesKt.asIterable(sequence);
    }

    public static Object i(e_2 sequence) {
        return SequencesKt.first(sequence);
    }

    public static e_2 j(e_2 sequence, a2.l transform) {
        return e_2.of(SequencesKt.map(sequence, transform));
    }

    public static e_2 k(e_2 sequence, a2.l predicate) {
        return e_2.of(SequencesKt.filter(sequence, predicate));
    }

    public static List m(e_2 sequence) {
        return SequencesKt.toList(sequence);
    }
}
