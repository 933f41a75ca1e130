/*
 * Plays two 3x3 rounds and checks the score screen: its time and best labels, the record sound,
 * the submitted score and its buttons. Record sounds are counted by how many stream ids the sound
 * has handed out.
 */
package com.ixvavo.fastadding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.utils.IntArray;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.GameHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneScoreTest {
    private final Player player = new Player();

    /** Plays a 3x3 round, the second time with a wrong tap first, and returns its time. */
    private int playRound(boolean withPenalty) throws InterruptedException {
        TimerHelper timer = Player.field(player.screen(), "timer");
        player.startRound();
        if (withPenalty) {
            // Adds the penalty straight to the timer instead of tapping a wrong cell.
            timer.addPenalty();
        }
        player.playRound();
        return timer.Counter();
    }

    private int recordsPlayed() {
        // Each play of the record sound adds one stream id.
        return ((IntArray) Player.field(FastAdding.soundNewRecord, "streamIds")).size;
    }

    @Test
    public void theScoreScreenKeepsTheBestTime() throws InterruptedException {
        player.tapText("3x3");
        int first = playRound(false);
        assertTrue(player.screen() instanceof SceneScore);
        assertTrue(player.texts().contains(String.valueOf(first)));
        assertTrue(player.texts().contains("Best " + first));
        assertEquals(1, recordsPlayed());
        GameHelper gameHelper = Player.field(player.launcher, "gameHelper");
        GoogleApiClient client = gameHelper.getApiClient();
        // The first round's time is the one submitted to the 3x3 leaderboard.
        assertEquals(Long.valueOf(first), client.scores.get(FastAdding.getLeaderboardByID(3)));

        player.tapText("Play again");
        assertTrue(player.screen() instanceof SceneGame);
        assertEquals(3, Player.board().size());
        int second = playRound(true);
        assertTrue(player.texts().contains(String.valueOf(second)));
        // The second round carries a penalty, so the best stays the first time and no second
        // record sound plays.
        assertTrue(player.texts().contains("Best " + first));
        assertEquals(1, recordsPlayed());

        player.tapText("Leaderboard");
        // Leaderboard opens the 3x3 board's leaderboard activity and leaves the score screen
        // showing, so Menu can still be tapped.
        assertEquals(FastAdding.getLeaderboardByID(3),
                shadowOf(player.launcher).getNextStartedActivity().getStringExtra("leaderboardId"));

        player.tapText("Menu");
        assertTrue(player.screen() instanceof SceneSplash);
    }
}
