/*
 * Static entry points that pass each call unchanged to the matching MathBase method. They cover
 * int and long min, max and clamp, creating a Size or a Grid, and measuring a Grid against a
 * SizeSource. Ranges, argument checks and results are all decided by MathBase.
 */
package app.math;

import source.SizeSource;

public final class MathFacade extends MathBase {
    public static int minInt(int a, int b) {
        return MathBase.minInt(a, b);
    }

    public static long minLong(long a, long b) {
        return MathBase.minLong(a, b);
    }

    public static int maxInt(int a, int b) {
        return MathBase.maxInt(a, b);
    }

    public static long maxLong(long a, long b) {
        return MathBase.maxLong(a, b);
    }

    /**
     * Arguments are passed in the order value, min, max.
     */
    public static int clampInt(int value, int min, int max) {
        return MathBase.clampInt(value, min, max);
    }

    public static long clampLong(long value, long min, long max) {
        return MathBase.clampLong(value, min, max);
    }

    public static Size newSize(int width, int height) {
        return MathBase.newSize(width, height);
    }

    public static int measure(Grid grid, SizeSource sizeSource) {
        return MathBase.measure(grid, sizeSource);
    }

    public static Grid newGrid(int rows, int columns) {
        return MathBase.newGrid(rows, columns);
    }
}
