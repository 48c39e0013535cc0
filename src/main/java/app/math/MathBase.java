package app.math;

import source.SizeSource;

/**
 * Static helpers for bounds, sizes and grids.
 */
public class MathBase {
    public static int minInt(int a, int b) {
        return Math.min(a, b);
    }

    public static long minLong(long a, long b) {
        return Math.min(a, b);
    }

    public static int maxInt(int a, int b) {
        return Math.max(a, b);
    }

    public static long maxLong(long a, long b) {
        return Math.max(a, b);
    }

    /** value kept within [min, max]. */
    public static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long clampLong(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static Size newSize(int width, int height) {
        return new Size(width, height);
    }

    /** The area of all the grid's cells: width times height of each, summed. */
    public static int measure(Grid grid, SizeSource sizeSource) {
        int area = 0;
        for (int row = 0; row < grid.rows; row++) {
            for (int column = 0; column < grid.columns; column++) {
                Size size = sizeSource.sizeAt(row, column);
                area += size.width * size.height;
            }
        }
        return area;
    }

    public static Grid newGrid(int rows, int columns) {
        return new Grid(rows, columns);
    }
}
