/*
 * Starts the launcher as Android would and checks what onCreate leaves behind: the layout, the
 * loaded assets, the title screen and a signed-in game helper. A second launch into a task that
 * already has a root activity is checked to finish at once.
 */
package com.ixvavo.fastadding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    @Test
    public void startLoadsEveryAssetAndOpensTheTitleScreen() {
        Player player = new Player();

        ViewGroup layout = (ViewGroup) player.launcher.findViewById(android.R.id.content);
        // The content view holds one container, with the game view first and the banner ad view
        // second.
        ViewGroup root = (ViewGroup) layout.getChildAt(0);
        assertEquals(player.view(), root.getChildAt(0));
        assertTrue(root.getChildAt(1) instanceof PublisherAdView);

        for (Object asset : new Object[] {FastAdding.sprite1, FastAdding.spriteTap, FastAdding.spriteWin,
                FastAdding.gameSkin, FastAdding.soundClickOK, FastAdding.soundClickNotOK,
                FastAdding.soundNewRecord, FastAdding.font1, FastAdding.font2, FastAdding.label1Style.font}) {
            assertNotNull(asset);
        }
        assertTrue(player.screen() instanceof SceneSplash);
        assertTrue(player.launcher.isSignedIn());
    }

    @Test
    public void aSecondLauncherOnARunningTaskFinishes() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<AndroidLauncher> second = Robolectric.buildActivity(AndroidLauncher.class, launch);
        // Marking the activity as not the task root makes create() take the path that finishes it.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertTrue(second.get().isFinishing());
    }
}
