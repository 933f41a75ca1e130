/*
 * Plays rounds on the game screen through real taps and frames, and checks the board, the target,
 * the timer and the end of a round. Player reads the board and the target from SceneGame's static
 * fields, so each test leaves its screen disposed.
 */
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
        Label targetLabel = Player.field(game, "newAddNumberLabel");
        TimerHelper timer = Player.field(game, "timer");
        player.startRound();

        // A right cell is one whose neighbours add up to the target; placing the target there
        // fills it.
        int[] right = Player.emptyCell(true);
        Integer target = Player.target();
        player.tapCell(right);
        assertEquals(target.intValue(), Player.board().get(right[1])[right[0]]);
        // A right tap also picks a new target, which the label shows.
        assertEquals(String.valueOf(Player.target()), targetLabel.getText().toString());

        int[] wrong = Player.emptyCell(false);
        int time = timer.Counter();
        player.tapCell(wrong);
        // A wrong tap leaves the cell empty and adds the penalty. The check says at least, because
        // play time also passes.
        assertEquals(0, Player.board().get(wrong[1])[wrong[0]]);
        assertTrue(timer.Counter() >= time + TimerHelper.PENALTY_SECONDS);

        // Fills right cells until one empty cell is left, which ends the round and opens the score
        // screen.
        player.playRound();
        assertTrue(player.screen() instanceof SceneScore);
        // The score screen shows the round's final count.
        assertTrue(player.texts().contains(String.valueOf(timer.Counter())));
    }

    @Test
    public void backDuringARoundFinishesTheActivity() throws InterruptedException {
        player.tapText("3x3");
        player.startRound();
        // Back during play is sent to the game view, and its effect is posted to the main thread,
        // so a frame and idle() run it.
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
            player.tapCell(Player.emptyCell(true));
        }
        player.tapCell(Player.emptyCell(false));

        // Resets mid-round after right taps and a wrong one, so the board, the labels and a
        // penalty all need clearing.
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
        // emptyCell throws when no empty cell sums to the target, so this call alone checks that
        // the target can be reached.
        Player.emptyCell(true); // the new target is a sum that the new board offers
        assertEquals(String.valueOf(Player.target()), ((Label) Player.field(game, "newAddNumberLabel")).getText().toString());
        assertEquals(0, timer.Counter().intValue());
        assertFalse(timer.isPenalty());

        // A frame over a second later shows the timer still counting after the reset.
        Thread.sleep(1100);
        player.frames(1);
        assertTrue(timer.Counter() >= 1);
    }
}
