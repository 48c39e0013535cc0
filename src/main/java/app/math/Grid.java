package app.math;

/**
 * A number of rows and columns of cells.
 */
public final class Grid {
    public final int rows;
    public final int columns;

    public Grid(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }
}
