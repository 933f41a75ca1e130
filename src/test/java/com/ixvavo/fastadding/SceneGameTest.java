package com.ixvavo.fastadding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneGameTest {
    private final Player player = new Player();

    @After
    public void leaveTheScreen() {
        // The board is static: a round left in play would stay in the next test's board.
        player.screen().dispose();
    }

    @Test
    public void playARound() throws InterruptedException {
        player.tapText("3x3");
        SceneGame game = (SceneGame) player.screen();
        Label targetLabel = Player.field(game, "newAddNumerLabel");
        TimerHelper timer = Player.field(game, "timer");
        player.startRound();

        int[] right = cell(true);
        Integer target = Player.target();
        player.tap(Player.cell(right[0], right[1], 3, 3)[0], Player.cell(right[0], right[1], 3, 3)[1]);
        assertEquals(target.intValue(), Player.board().get(right[1])[right[0]]);
        assertEquals(String.valueOf(Player.target()), targetLabel.getText().toString());

        int[] wrong = cell(false);
        int time = timer.Counter();
        player.tap(Player.cell(wrong[0], wrong[1], 3, 3)[0], Player.cell(wrong[0], wrong[1], 3, 3)[1]);
        assertEquals(0, Player.board().get(wrong[1])[wrong[0]]);
        assertTrue(timer.Counter() >= time + TimerHelper.PENALTY_SECONDS);

        player.playRound(3, 3);
        assertTrue(player.screen() instanceof SceneScore);
        assertTrue(player.texts().contains(String.valueOf(timer.Counter())));
    }

    /** An empty cell whose neighbours add up to the target, or one whose do not. */
    private static int[] cell(boolean addsUp) {
        List<int[]> board = Player.board();
        for (int y = 0; y < board.size(); y++) {
            for (int x = 0; x < board.get(y).length; x++) {
                if (board.get(y)[x] == 0 && SceneGame.getCellAddSummary(y, x).equals(Player.target()) == addsUp) {
                    return new int[] {x, y};
                }
            }
        }
        throw new AssertionError("no such cell");
    }

    @Test
    public void backDuringARoundFinishesTheActivity() throws InterruptedException {
        player.tapText("3x3");
        player.startRound();
        player.view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.frames(1);
        player.idle();
        assertTrue(player.launcher.isFinishing());
    }

    @Test
    public void resetGameEmptiesAndRefillsTheBoard() throws InterruptedException {
        player.tapText("4x4");
        SceneGame game = (SceneGame) player.screen();
        TimerHelper timer = Player.field(game, "timer");
        player.startRound();
        for (int tap = 0; tap < 5; tap++) {
            player.tapRightCell(4, 4);
        }
        int[] wrong = cell(false);
        player.tap(Player.cell(wrong[0], wrong[1], 4, 4)[0], Player.cell(wrong[0], wrong[1], 4, 4)[1]);

        game.resetGame(4);
        List<Label[]> labels = Player.field(game, "boardLabels");
        int filled = 0;
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                int value = Player.board().get(y)[x];
                filled += value == 0 ? 0 : 1;
                assertEquals(value == 0 ? "" : String.valueOf(value), labels.get(y)[x].getText().toString());
            }
        }
        // Four numbers are placed, fewer where two land on one cell.
        assertTrue(filled > 0 && filled <= 4);
        cell(true); // the new target is a sum that the new board offers
        assertEquals(String.valueOf(Player.target()), ((Label) Player.field(game, "newAddNumerLabel")).getText().toString());
        assertEquals(0, timer.Counter().intValue());
        assertFalse(timer.isPenalty());

        Thread.sleep(1100);
        player.frames(1);
        assertEquals(1, timer.Counter().intValue());
    }
}
