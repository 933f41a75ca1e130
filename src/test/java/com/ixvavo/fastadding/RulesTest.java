/*
 * Checks the board sums, the end of a round, the leaderboard ids and the timer without starting
 * Android. SceneGame keeps its board in static fields, so board() writes them directly by
 * reflection and the static methods then read them.
 */
package com.ixvavo.fastadding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** The rules that a round rests on. */
public class RulesTest {
    private static void board(int[]... rows) throws ReflectiveOperationException {
        // Width comes from the first row, so every row passed must be as long.
        setStatic("X_PIECES", rows[0].length);
        setStatic("Y_PIECES", rows.length);
        setStatic("boardList", new ArrayList<>(Arrays.asList(rows)));
    }

    private static void setStatic(String name, Object value) throws ReflectiveOperationException {
        Field field = SceneGame.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Test
    public void aCellAddsItsUpDownLeftAndRightNeighbours() throws ReflectiveOperationException {
        // Each cell holds its own power of two, so any sum names exactly which neighbours were
        // added. The arguments are row, then column.
        board(new int[] {1, 2, 4},
              new int[] {8, 16, 32},
              new int[] {64, 128, 256});
        // Corner 0,0 adds only its right neighbour 2 and the 8 below it; the cell's own 1 is not
        // counted.
        assertEquals(2 + 8, SceneGame.getCellAddSummary(0, 0).intValue());
        assertEquals(128 + 32, SceneGame.getCellAddSummary(2, 2).intValue());
        assertEquals(1 + 4 + 16, SceneGame.getCellAddSummary(0, 1).intValue());
        assertEquals(4 + 256 + 16, SceneGame.getCellAddSummary(1, 2).intValue());
        assertEquals(2 + 128 + 8 + 32, SceneGame.getCellAddSummary(1, 1).intValue());

        board(new int[] {0, 0, 0},
              new int[] {0, 0, 0},
              new int[] {0, 0, 5});
        assertEquals(0, SceneGame.getCellAddSummary(0, 0).intValue());
        // Every empty cell here sums to 0 or 5, and 5 is the target picked.
        assertEquals(Integer.valueOf(5), SceneGame.calculateAvailableCellAdd());
    }

    @Test
    public void aRoundEndsWithFewerThanTwoEmptyCells() throws ReflectiveOperationException {
        board(new int[] {1, 2}, new int[] {0, 0});
        // Two empty cells keep the round going; one left ends it.
        assertFalse(SceneGame.isGameFinished());
        board(new int[] {1, 2}, new int[] {3, 0});
        assertTrue(SceneGame.isGameFinished());
    }

    @Test
    public void eachBoardHasItsLeaderboard() {
        assertEquals("CgkI_oDpoe8CEAIQAQ", FastAdding.getLeaderboardByID(3));
        assertEquals("CgkI_oDpoe8CEAIQCA", FastAdding.getLeaderboardByID(10));
        // A size beyond the largest board gets the error id.
        assertEquals("error", FastAdding.getLeaderboardByID(11));
    }

    @Test
    public void theTimerCountsPlayAndPenalties() {
        TimerHelper timer = new TimerHelper();
        // Before Start, updates are ignored, so three seconds count nothing.
        timer.Update(3f);
        assertEquals(0, timer.Counter().intValue());

        timer.Start();
        timer.Update(2.5f);
        timer.addPenalty();
        assertTrue(timer.isPenalty());
        // 2.5 seconds truncate to 2, plus the 5-second penalty.
        assertEquals(2 + TimerHelper.PENALTY_SECONDS, timer.Counter().intValue());
        timer.Update(TimerHelper.PENALTY_SHOW_SECONDS);
        // The show time drops from 1 to 0, and isPenalty needs more than 0.
        assertFalse(timer.isPenalty());

        timer.Stop();
        timer.Update(10f);
        // While stopped, the ten seconds are ignored: 3.5 truncates to 3, plus the penalty.
        assertEquals(3 + TimerHelper.PENALTY_SECONDS, timer.Counter().intValue());

        timer.Start();
        timer.Reset(false);
        timer.Update(1f);
        // Reset(false) zeroes the count but keeps the timer running.
        assertEquals(1, timer.Counter().intValue());
        timer.Reset(true);
        timer.Update(1f);
        assertEquals(0, timer.Counter().intValue());
    }
}
