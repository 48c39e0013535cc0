package app.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.zxing.qrcode.encoder.ByteMatrix;

import org.junit.Test;

public class QrPenaltyCalculatorTest {
    private static ByteMatrix matrix(String... rows) {
        ByteMatrix matrix = new ByteMatrix(rows[0].length(), rows.length);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                matrix.set(x, y, rows[y].charAt(x) - '0');
            }
        }
        return matrix;
    }

    @Test
    public void runsScoreInsideAndAtTheEndOfALine() {
        // Row 0: a run of 7 reaching the end, 3 + 2; row 1: a run of 5 inside, 3; columns too short.
        assertEquals(8, QrPenaltyCalculator.totalPenalty(matrix("1111111", "0000011")));
        // Column 0 holds a run of 5 in a 5x1 matrix.
        assertEquals(3, QrPenaltyCalculator.totalPenalty(matrix("1", "1", "1", "1", "1")));
    }

    @Test
    public void overlappingBlocksEachCount() {
        assertEquals(12, QrPenaltyCalculator.penaltyBlocks(matrix("000", "000", "000")));
        assertEquals(0, QrPenaltyCalculator.penaltyBlocks(matrix("01", "10")));
    }

    @Test
    public void finderPatternCountsWhenItsClearSideIsPastTheEdge() {
        assertEquals(40, QrPenaltyCalculator.penaltyPatterns(matrix("1011101")));
        assertEquals(80, QrPenaltyCalculator.penaltyPatterns(matrix("1011101", "0000000", "1000000", "1000000",
                "1000000", "0000000", "1000000")));
        assertEquals(0, QrPenaltyCalculator.penaltyPatterns(matrix("1110111011")));
    }

    @Test
    public void balanceRoundsDownToWholeFivePercentSteps() {
        assertEquals(30, QrPenaltyCalculator.penaltyBalance(matrix("110")));
        assertEquals(0, QrPenaltyCalculator.penaltyBalance(matrix("10", "01")));
    }

    @Test
    public void maskConditions() {
        assertTrue(QrPenaltyCalculator.isMaskCondition(0, 1, 1));
        assertFalse(QrPenaltyCalculator.isMaskCondition(1, 0, 1));
        assertTrue(QrPenaltyCalculator.isMaskCondition(7, 3, 3));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownMaskPatternThrows() {
        QrPenaltyCalculator.isMaskCondition(8, 0, 0);
    }
}
