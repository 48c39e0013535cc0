/*
 * Scores a QR module matrix by penalty rules and gives the predicate for each of the eight data
 * mask patterns. The rules are runs of equal modules, 2x2 blocks of one value, finder-like
 * 1-0-1-1-1-0-1 patterns and dark/light balance. Every rule reads the matrix's byte array
 * directly, indexed [y][x], with 1 as a dark module. totalPenalty sums only the run rule over rows
 * and columns; the block, pattern and balance scores are separate methods.
 */
package app.qrcode;

import com.google.zxing.qrcode.encoder.ByteMatrix;

final class QrPenaltyCalculator {

  static int totalPenalty(ByteMatrix matrix) {
    // Rows and columns are scored separately, so a cell can belong to a penalised run in both
    // directions.
    return penaltyRuns(matrix, true) + penaltyRuns(matrix, false);
  }

  /**
   * Applies the run-length penalty rule: for each maximal run of length n >= 5, add 3 + (n - 5).
   * Works on rows (isRows=true) or columns (isRows=false).
   */
  private static int penaltyRuns(ByteMatrix matrix, boolean isRows) {
    int lineCount;
    int lineLength;
    int penalty = 0;
    byte[][] array = matrix.getArray();
    lineCount = isRows ? matrix.getHeight() : matrix.getWidth();
    lineLength = isRows ? matrix.getWidth() : matrix.getHeight();
    for (int i = 0; i < lineCount; i++) {
      int consecutiveCount = 0;
      // consecutiveCount starts at 0, so the first cell counts once: it either starts a new run of
      // 1 or, if it equals the sentinel, increments to 1.
      byte lastValue = -1;
      for (int j = 0; j < lineLength; j++) {
        byte value = isRows ? array[i][j] : array[j][i];
        if (value == lastValue) {
          consecutiveCount++;
        } else {
          // A run is scored when a different value ends it. For example, a run of 7 adds 3 + (7 -
          // 5) = 5, and a run of 4 adds nothing.
          if (consecutiveCount >= 5) {
            penalty += 3 + (consecutiveCount - 5);
          }
          lastValue = value;
          consecutiveCount = 1;
        }
      }
      // A run reaching the end of the line has no change to close it, so it is scored here.
      if (consecutiveCount >= 5) {
        penalty += 3 + (consecutiveCount - 5);
      }
    }
    return penalty;
  }

  /** Each 2x2 block of the same bit adds 3 to the penalty. */
  static int penaltyBlocks(ByteMatrix matrix) {
    int penalty = 0;
    byte[][] array = matrix.getArray();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    // Both loops stop one short so x + 1 and y + 1 stay in bounds. Blocks may overlap, so a 3x3
    // area of one value contains four blocks and scores 12.
    for (int y = 0; y < (height - 1); y++) {
      byte[] arrayY = array[y];
      for (int x = 0; x < (width - 1); x++) {
        byte value = arrayY[x];
        if (value == arrayY[x + 1]) {
          byte[] arrayY1 = array[y + 1];
          if (value == arrayY1[x] && value == arrayY1[x + 1]) {
            penalty++;
          }
        }
      }
    }
    return 3 * penalty;
  }

  /**
   * Penalises the finder-like pattern 1-0-1-1-1-0-1 with at least 4 zeros on one side:
   * each occurrence (horizontal and vertical) adds 40 to the penalty.
   */
  static int penaltyPatterns(ByteMatrix matrix) {
    int numPenalties = 0;
    byte[][] array = matrix.getArray();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        byte[] arrayY = array[y];
        // The bound check comes first so that short-circuiting keeps x + 6 inside the row.
        if (x + 6 < width
            && arrayY[x] == 1
            && arrayY[x + 1] == 0
            && arrayY[x + 2] == 1
            && arrayY[x + 3] == 1
            && arrayY[x + 4] == 1
            && arrayY[x + 5] == 0
            && arrayY[x + 6] == 1
            && (isRowClear(arrayY, x - 4, x) || isRowClear(arrayY, x + 7, x + 11))) {
          numPenalties++;
        }
        if (y + 6 < height
            && array[y][x] == 1
            && array[y + 1][x] == 0
            && array[y + 2][x] == 1
            && array[y + 3][x] == 1
            && array[y + 4][x] == 1
            && array[y + 5][x] == 0
            && array[y + 6][x] == 1
            && (isColumnClear(array, x, y - 4, y) || isColumnClear(array, x, y + 7, y + 11))) {
          numPenalties++;
        }
      }
    }
    return numPenalties * 40;
  }

  /** Adds 10 for every 5% that the share of marked cells is away from a 50/50 balance. */
  static int penaltyBalance(ByteMatrix matrix) {
    byte[][] array = matrix.getArray();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int numMarkings = 0;
    for (int y = 0; y < height; y++) {
      byte[] arrayY = array[y];
      for (int x = 0; x < width; x++) {
        if (arrayY[x] == 1) {
          numMarkings++;
        }
      }
    }
    int numTotalCells = matrix.getHeight() * matrix.getWidth();
    // Doubling the dark count and subtracting the total gives the distance from half, and the
    // integer division truncates to whole 5% steps. For example, 260 dark modules in a 21x21 (441)
    // matrix give |520 - 441| * 10 / 441 = 1, so the score is 10.
    int fivePercentVariances = Math.abs((numMarkings << 1) - numTotalCells) * 10 / numTotalCells;
    return fivePercentVariances * 10;
  }

  /** Returns whether the given data mask pattern's condition holds at (x, y). */
  static boolean isMaskCondition(int maskPattern, int x, int y) {
    // Every case reduces to a value that is 0 exactly when the mask applies at (x, y).
    int result;
    switch (maskPattern) {
      case 0:
        result = (y + x) & 1;
        break;
      case 1:
        result = y & 1;
        break;
      case 2:
        result = x % 3;
        break;
      case 3:
        result = (y + x) % 3;
        break;
      case 4:
        result = (y / 2 + x / 3) & 1;
        break;
      case 5:
        // The sum is zero only when x*y is even and divisible by 3, that is, divisible by 6. For
        // example, x = 2 and y = 3 give 6, so the mask applies.
        result = y * x;
        result = (result & 1) + (result % 3);
        break;
      case 6:
        result = y * x;
        result = ((result & 1) + (result % 3)) & 1;
        break;
      case 7:
        result = ((y * x) % 3) + ((y + x) & 1);
        result = (result & 1);
        break;
      default:
        // Only patterns 0 through 7 are defined.
        throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
    }

    return (result == 0);
  }

  /**
   * Clips [from, to) to the row, so a window running past either edge checks only the part inside;
   * an empty window returns true.
   */
  private static boolean isRowClear(byte[] row, int from, int to) {
    from = Math.max(from, 0);
    to = Math.min(to, row.length);
    for (int i = from; i < to; i++) {
      if (row[i] == 1) {
        return false;
      }
    }
    return true;
  }

  private static boolean isColumnClear(byte[][] matrix, int column, int from, int to) {
    from = Math.max(from, 0);
    // Clips against the number of rows, so the window stays within the matrix height.
    to = Math.min(to, matrix.length);
    for (int i = from; i < to; i++) {
      if (matrix[i][column] == 1) {
        return false;
      }
    }
    return true;
  }
}
