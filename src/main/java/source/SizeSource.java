package source;

import app.math.Size;

/**
 * Gives the size of the cell at a row and column of a grid.
 */
public interface SizeSource {
    Size sizeAt(int row, int column);
}
