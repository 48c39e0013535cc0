package h2;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Each method forwards its arguments unchanged to Kotlin's SequencesKt: b generateSequence(next),
 * c asSequence, e generateSequence(seed, next), f asIterable, i first, j map, k filter, m toList.
 * No state is kept here.
 */
public final class h_2 {
    public static Sequence b(Function0 source){
        return SequencesKt.generateSequence(source);
    }

    public static Sequence c(Iterator iterator){
        return SequencesKt.asSequence(iterator);
    }

    public static Sequence e(Object seed , Function1 function){
        return SequencesKt.generateSequence(seed, function);
    }

    public static Iterable f( Sequence sequence){
        return SequencesKt.asIterable(sequence);
    }

    public static Object i(Sequence sequence){
        return SequencesKt.first(sequence);
    }

    public static Sequence j ( Sequence sequence,  Function1 function){
        return  SequencesKt.map(sequence, function);
    }

    public static Sequence k (Sequence sequence,  Function1 function){
        return SequencesKt.filter(sequence, function);
    }

    public static List m( Sequence sequence){
        return SequencesKt.toList(sequence);
    }
}
