/*
 * Taps each title screen button and checks what it starts: the store page for Rate, a plain-text
 * share of that page's address, the achievements screen, and a 4x4 round.
 */
package com.ixvavo.fastadding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneSplashTest {
    @Test
    public void theTitleScreenButtons() {
        Player player = new Player();

        player.tapText("Rate");
        Intent rate = shadowOf(player.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixvavo.fastadding", rate.getDataString());

        player.tapText("Share");
        // Share posts its work to the main thread, so idle() must run before the intent is there.
        player.idle();
        Intent share = shadowOf(player.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(rate.getDataString(), share.getStringExtra(Intent.EXTRA_TEXT));

        player.tapText("Achievements");
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS",
                shadowOf(player.launcher).getNextStartedActivity().getAction());

        player.tapText("4x4");
        assertTrue(player.screen() instanceof SceneGame);
        assertEquals(4, Player.board().size());
        assertEquals(4, Player.board().get(0).length);
        // Disposed because the board kept in SceneGame's static fields would outlast this test.
        player.screen().dispose();
    }
}
