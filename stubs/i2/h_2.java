package i2;

import java.io.IOException;

import kotlin.text.StringsKt;

/**
 * Part of the Kotlin standard library under a renamed name (kotlin-stdlib does the work).
 * a is Appendable.appendElement(element, transform).
 */
public class h_2 {
    public static void a(Appendable receiver, Object element, a2.l transform) throws IOException {
        StringsKt.appendElement(receiver, element, transform);
    }
}
