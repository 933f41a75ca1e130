/*
 * Checks the launcher's ad, sign-in, leaderboard and achievement calls against a launcher that
 * Player has started. Work posted to the main thread runs only when idle() is called, so each ad
 * check idles before looking at the result. Leaderboard and achievement effects are read from the
 * game helper's API client, which records submitted scores and unlocked achievements.
 */
package com.ixvavo.fastadding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.adcolony.sdk.AdColonyInterstitial;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.GameHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private final Player player = new Player();
    private final AndroidLauncher launcher = player.launcher;
    /**
     * The helper's client keeps each submitted score under its leaderboard id, and keeps the set
     * of unlocked achievements.
     */
    private final GoogleApiClient client = ((GameHelper) Player.field(launcher, "gameHelper")).getApiClient();

    @Test
    public void adColonyShowsAFilledAdAndRequestsTheNext() {
        AdColonyInterstitial ad = Player.field(launcher, "adColonyInterstitial");
        assertFalse(ad.isExpired());
        // Type 0 shows the AdColony interstitial, which expires it, and the next one is requested
        // at once.
        launcher.showAds(0);
        player.idle();
        assertTrue(ad.isExpired());
        AdColonyInterstitial next = Player.field(launcher, "adColonyInterstitial");
        assertNotSame(ad, next);
        assertFalse(next.isExpired());
    }

    @Test
    public void adMobInterstitialShowsOnRequestAndAtTheEndOfARoundOnceFlagged() throws InterruptedException {
        InterstitialAd interstitial = Player.field(launcher, "mInterstitialAd");
        // A shown ad is closed and the next one loaded with a new request.
        Object request = Player.field(interstitial, "request");
        launcher.showAds(2);
        player.idle();
        assertNotSame(request, Player.field(interstitial, "request"));

        request = Player.field(interstitial, "request");
        // With the flag set, finishing a round shows the interstitial and clears the flag.
        FastAdding.showInterstitialAd = true;
        player.tapText("3x3");
        player.startRound();
        player.playRound();
        player.idle();
        assertFalse(FastAdding.showInterstitialAd);
        assertNotSame(request, Player.field(interstitial, "request"));
    }

    @Test
    public void signInAndSignOutThroughGameHelper() {
        launcher.signOut();
        assertFalse(launcher.isSignedIn());
        launcher.signIn();
        assertTrue(launcher.isSignedIn());
        // A sign-in shows a toast with this text.
        assertEquals("Google Play Signed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaderboardsTakeScoresOnlyWhenSignedIn() {
        launcher.submitScore("board", 12);
        launcher.submitScore2("board2", 7);
        launcher.submitLevel(4);
        assertEquals(Long.valueOf(12), client.scores.get("board"));
        assertEquals(Long.valueOf(7), client.scores.get("board2"));
        // submitLevel goes to the fixed id leaderboardID.
        assertEquals(Long.valueOf(4), client.scores.get("leaderboardID"));
        launcher.showLevel();
        assertEquals("leaderboardID", shadowOf(launcher).getNextStartedActivity().getStringExtra("leaderboardId"));

        launcher.signOut();
        launcher.submitScore("board", 3);
        launcher.submitScore2("board2", 3);
        assertEquals(Long.valueOf(12), client.scores.get("board"));
        assertEquals(Long.valueOf(7), client.scores.get("board2"));
        // While signed out, showScore starts no leaderboard activity, and the assertion below
        // shows the launcher ends signed in again.
        launcher.showScore("board");
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isSignedIn());
    }

    @Test
    public void achievementsUnlockTheGivenId() {
        launcher.unlockAchievement("achievement");
        assertEquals(java.util.Collections.singleton("achievement"), client.achievements);

        launcher.signOut();
        launcher.showAchievement();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isSignedIn());
    }

    @Test
    public void activityResultsAndStartReachGameHelperAndBackIsIgnored() {
        // A reconnect-required result leaves the launcher signed out until onStartMethod signs it
        // in.
        launcher.onActivityResult(1, GameHelper.RESULT_RECONNECT_REQUIRED, new Intent());
        assertFalse(launcher.isSignedIn());
        launcher.onStartMethod();
        assertTrue(launcher.isSignedIn());

        // On the title screen, back does not finish the activity; back during a round is checked
        // in SceneGameTest.
        launcher.onBackPressed();
        assertFalse(launcher.isFinishing());
    }
}
