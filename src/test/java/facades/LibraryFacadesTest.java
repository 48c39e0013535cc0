/*
 * Checks MathFacade's clamping, min, max and grid measuring against worked numbers, then pins the
 * results of the h_2, g_2 and a_2 calls for fixed inputs, including calls that differ only in a
 * mask argument. The last test checks that SharedHolder hands out one state object. Each test
 * builds its own inputs and asserts on return values only.
 */
package facades;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.math.MathFacade;
import h2.h_2;
import i2.a_2;
import i2.g_2;
import singleton.SharedHolder;

import org.junit.Test;

import java.util.Arrays;
import java.util.Iterator;

import kotlin.sequences.Sequence;

public class LibraryFacadesTest {
    @Test
    public void mathClampsAtBothBoundsAndMeasuresAGrid() {
        // 5 lies above the upper bound 3, so the result is 3; the next line lifts -1, below the
        // lower bound 0, up to 0.
        assertEquals(3, MathFacade.clampInt(5, 0, 3));
        assertEquals(0, MathFacade.clampInt(-1, 0, 3));
        // -9 is under the lower bound -2, so the long variant returns -2.
        assertEquals(-2L, MathFacade.clampLong(-9L, -2L, 7L));
        // minLong(9, 7) gives 7, and maxLong(7, 2) keeps that 7.
        assertEquals(7L, MathFacade.maxLong(MathFacade.minLong(9L, 7L), 2L));
        // Rows 1..2 times columns 1..3: (1 + 2) * (1 + 2 + 3).
        assertEquals(18, MathFacade.measure(MathFacade.newGrid(2, 3),
                (row, column) -> MathFacade.newSize(row + 1, column + 1)));
    }

    @Test
    public void generatedSequenceIsMappedFilteredAndListed() {
        // The step lambda returns x + 1 while x is below 5, and null once x reaches 5.
        Sequence numbers = h_2.e(1, x -> (Integer) x < 5 ? (Integer) x + 1 : null);
        // Squaring 1 to 5 gives 1, 4, 9, 16 and 25, and the even test keeps 4 and 16, the list
        // expected on the next line.
        Sequence evenSquares = h_2.k(h_2.j(numbers, x -> (Integer) x * (Integer) x), x -> (Integer) x % 2 == 0);
        assertEquals(Arrays.asList(4, 16), h_2.m(evenSquares));
        assertEquals(1, h_2.i(numbers));
        Iterator<String> letters = Arrays.asList("a", "b").iterator();
        assertEquals(Arrays.asList("a", "b"), h_2.m(h_2.c(letters)));
        int[] next = {0};
        // The one-element array lets the lambda change a captured counter, which a plain local
        // variable would not allow; it yields 1 and 2, then null once the counter reaches 3.
        assertEquals(Arrays.asList(1, 2), h_2.m(h_2.b(() -> ++next[0] <= 2 ? next[0] : null)));
        // The same start value 1 and step lambda as above, listed directly, gives 1 to 5.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), h_2.m(h_2.e(1, x -> (Integer) x < 5 ? (Integer) x + 1 : null)));
    }

    @Test
    public void maskBitsSelectKotlinDefaults() {
        // Bit 1 << i gives the i-th parameter after the receiver its default.
        assertEquals(1, g_2.F("a.b.c", '.', 99, false, 2, null));
        assertEquals(3, g_2.K("a.b.c", '.', 0, false, 2, null));
        assertEquals(1, g_2.K("a.b.c", '.', 2, false, 0, null));
        // The pairs from here on differ only in the mask argument (2 against 4 here, 2 against 0
        // below) and expect different results, so a wrong mask changes the outcome without any
        // error.
        assertEquals(Arrays.asList("a", "b,c"), g_2.b0("a,b,c", new String[]{","}, false, 2, 0, null));
        assertEquals(Arrays.asList("a", "b", "c"), g_2.b0("a,b,c", new String[]{","}, false, 2, 4, null));
        assertEquals("abc", g_2.i0("abc", "x", "none", 2, null));
        assertEquals("none", g_2.i0("abc", "x", "none", 0, null));
        assertEquals("Abb", g_2.r("Aaa", 'a', 'b', true, 4, null));
        assertEquals("bbb", g_2.r("Aaa", 'a', 'b', true, 0, null));
        assertEquals(true, g_2.u("Kotlin", "kot", true, 0, null));
    }

    @Test
    public void stringAndCharHelpers() {
        assertEquals(7, a_2.d('7'));
        assertEquals('x', g_2.r0("x"));
        assertEquals(Integer.valueOf(12), g_2.f("12"));
        assertNull(g_2.h("12x"));
        assertEquals("007", g_2.Q("7", 3, '0'));
        assertEquals("b", g_2.e("\n    b\n"));
        assertArrayEquals(new byte[]{'h', 'i'}, g_2.j("hi"));
    }

    @Test
    public void sharedStateIsOneObject() {
        // assertSame checks identity, so both calls must return the very same object, not merely
        // equal ones.
        assertSame(SharedHolder.instance.getState(), SharedHolder.instance.getState());
    }
}
