/*
 * Hosts the libGDX game on Android and implements both callback interfaces the game receives, so
 * game code can trigger ads, sharing, rating and Google Play Games calls. onCreate sets up
 * AdColony and AdMob interstitials, lays the game view out above a bottom AdMob banner, and
 * prepares a GameHelper for Play Games sign-in. Ad and share requests arrive through showAds as
 * integer codes and are carried out on the activity's thread by a Handler. Play Games calls all go
 * through the shared GameHelper, and the score and display methods act only while the player is
 * signed in, otherwise doing nothing or starting sign-in.
 */
package com.ixvavo.fastadding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.chartboost.sdk.Chartboost;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

public class AndroidLauncher
        extends AndroidApplication implements AdHandler, PlayServices
{
    /**
     * Request code passed to startActivityForResult for the achievements and leaderboard screens;
     * inside onActivityResult the parameter of the same name hides it.
     */
    private static final int requestCode = 1;
    /**
     * Created near the end of onCreate; the sign-in, score and achievement methods all dereference
     * it, so they must not run before onCreate completes.
     */
    private GameHelper gameHelper;

    private Boolean showWelcomeToast = true;

    private InterstitialAd mInterstitialAd;
    /**
     * Set only by the AdColony listener when a request is filled, so it stays null until the first
     * fill, which the Handler checks before showing.
     */
    private AdColonyInterstitial adColonyInterstitial;
    private AdColonyInterstitialListener listenerAdColony;
    private PublisherAdView publisherAdViewBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finish if a launcher intent re-created the activity on top of an existing task.
        if (!isTaskRoot()) {
            // Android launched another instance of the root activity into an existing task
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            // Only a MAIN plus LAUNCHER start is dropped; any other intent that lands on a
            // non-root instance carries on with full setup.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                finish();
                return;
            }
        }

        // Set up AdColony and keep the screen on while its ads play.
        AdColony.configure(this,
                new AdColonyAppOptions().setKeepScreenOn(true),
                "ADCOLONY_APP_ID",
                "ADCOLONY_ZONE_ID"
        );
        // Kept in a field so the Handler can pass the same listener to every later AdColony
        // request.
        listenerAdColony = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                adColonyInterstitial = ad;
            }
        };
        AdColony.requestInterstitial("ADCOLONY_ZONE_ID", listenerAdColony);

        // Must happen before setContentView at the end of onCreate, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);   // Turn off title bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // Full screen

        MobileAds.initialize(this, "ADMOB_APP_ID");

        // Restrict ads to G-rated content.
        Bundle extras = new Bundle();
        // This one extras bundle is shared by the first interstitial request and the banner
        // request further down.
        extras.putString("max_ad_content_rating", "G");

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ADMOB_INTERSTITIAL_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            // A failed load is only reported as a toast of the numeric error code; this listener
            // sends no new request here, whereas onAdClosed does.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Toast.makeText(getContext(), String.valueOf(errorCode), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onAdClosed() {
                // Load the next interstitial once this one is closed.
                Bundle extras = new Bundle();
                extras.putString("max_ad_content_rating", "G");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                mInterstitialAd.loadAd(adRequest);
            }
        });

        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        RelativeLayout layout = new RelativeLayout(this); // Relative layout lets the Ad sit over the GameView.
        // The game receives this activity twice, once as its AdHandler and once as its
        // PlayServices.
        View gameView = initializeForView(new FastAdding(this, this), configuration);

        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The bottom margin equals the banner's height in device pixels, so the banner does not
        // cover the game; a 50 dp banner on a 3x density screen reserves 150 px.
        viewParams.setMargins(0,0,0,AdSize.BANNER.getHeightInPixels(this)); // Leave space at the bottom for the banner.
        layout.addView(gameView, viewParams);

        publisherAdViewBanner = new PublisherAdView(this);
        publisherAdViewBanner.setAdSizes(AdSize.BANNER);
        publisherAdViewBanner.setAdUnitId("ADMOB_BANNER_UNIT_ID");

        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom centre, inside the strip the game view's margin leaves free.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        PublisherAdRequest request = new PublisherAdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        layout.addView(publisherAdViewBanner, adParams);
        publisherAdViewBanner.loadAd(request);
        setContentView(layout);

        // Google Api Client with access to Games
        gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
        gameHelper.enableDebugLog(false);

        // Reports the sign-in outcome only as a toast; callers learn the state through isSignedIn.
        GameHelper.GameHelperListener gameHelperListener = new GameHelper.GameHelperListener()
        {
            @Override public void onSignInFailed(){
                Toast.makeText(getContext(), "Could not sign into Google Play", Toast.LENGTH_SHORT).show();
            }

            @Override public void onSignInSucceeded(){
                Toast.makeText(getContext(), "Google Play Signed", Toast.LENGTH_SHORT).show();
            }
        };

        // The helper is set up here, before onStartMethod or signIn can reach it.
        gameHelper.setup(gameHelperListener);
    }

    /**
     * Created on the activity's main thread, so each message from showAds runs there whatever
     * thread sent it; codes other than 0, 1 and 2 match no case and do nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 0 = AdColony
            // 1 = Intent
            // 2 = AdMob Interstitial;

            switch (msg.what) {
                case 0:
                    // An ad is shown only if one has been filled and has not expired; both
                    // branches send a new request so a later call can find a fresh ad.
                    if (adColonyInterstitial != null && !adColonyInterstitial.isExpired()) {
                        adColonyInterstitial.show();
                        // Pre-fetch the next ad.
                        AdColony.requestInterstitial("ADCOLONY_ZONE_ID", listenerAdColony);
                    } else {
                        AdColony.requestInterstitial("ADCOLONY_ZONE_ID", listenerAdColony);
                    }
                    break;
                case 1:
                    // Sends the store page address as plain text to whichever app the user picks
                    // for ACTION_SEND.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.ixvavo.fastadding");
                    intent.setType("text/plain");
                    startActivity(intent);
                    break;
                case 2:
                    // If no AdMob interstitial has finished loading, the request is dropped rather
                    // than queued.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
            }
        }
    };

    @Override
    public void showAds(int ads) {
        handler.sendEmptyMessage(ads);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Chartboost receives the resume and stop events so it can follow the activity lifecycle.
        Chartboost.onResume(this);

        if (adColonyInterstitial != null) {
            adColonyInterstitial.isExpired();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets GameHelper complete a sign-in resolution and handle results from the
        // achievements and leaderboard screens.
        gameHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStartMethod() {
        super.onStart();
        gameHelper.onStart(this);
    }

    @Override
    public void signIn() {
        try {
            // The sign-in call is posted to the UI thread so game code on the render thread may
            // call signIn; runOnUiThread returns without waiting.
            runOnUiThread(new Runnable() {
                public void run() {
                    gameHelper.beginUserInitiatedSignIn();
                }
            });
        } catch (final Exception ex) {
        }
    }

    @Override
    public void signOut() {
        try {
            // Posted to the UI thread for the same reason as signIn.
            runOnUiThread(new Runnable() {
                public void run() {
                    gameHelper.signOut();
                }
            });
        } catch (final Exception ex) {
        }
    }

    @Override
    public void rateGame() {
        // Opens the store page with ACTION_VIEW, using the same address the share intent sends.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ixvavo.fastadding")));
    }

    @Override
    public void unlockAchievement(String achievementId) {
        Games.Achievements.unlock(gameHelper.getApiClient(), achievementId);
    }

    @Override
    public void submitScore(String leaderboardId, int score) {
        // While signed out, the score is dropped without any notice to the caller.
        if(isSignedIn() == true) {
            Games.Leaderboards.submitScore(gameHelper.getApiClient(), leaderboardId, score);
        }
    }

    @Override
    public void submitScore2(String leaderboardId, int score) {
        // Delegates unchanged, so it carries the same sign-in check as submitScore.
        submitScore(leaderboardId, score);
    }

    @Override
    public void submitLevel(int level)
    {
        if(isSignedIn() == true) {
            // The level is the submitted value, always sent to the one fixed leaderboard id string
            // rather than one picked by level.
            Games.Leaderboards.submitScore(gameHelper.getApiClient(), "leaderboardID", level);
        }
    }

    @Override
    public void showAchievement() {
        // When signed out this starts sign-in instead, and the achievements screen is not opened
        // afterwards, so the caller must ask again.
        if( isSignedIn() == true )
        {
            /* For a connected client, simply display the achievements UI. Otherwise, prompt the user to sign in */
            startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), requestCode);
        } else {
            signIn();
        }
    }

    @Override
    public void showScore(String leaderboardId) {
        // Same flow as showAchievement, for the leaderboard whose id is passed in.
        if( isSignedIn() == true )
        {
            /* For a connected client, simply display the leaderboard UI. Otherwise, prompt the user to sign in */
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), leaderboardId), requestCode);
        } else {
            signIn();
        }
    }

    @Override
    public void showLevel()
    {
        // Same flow, but always opening the fixed leaderboard id string used by submitLevel.
        if( isSignedIn() == true ) {
            /* For a connected client, simply display the leaderboard UI. Otherwise, prompt the user to sign in */
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), "leaderboardID"), requestCode);
        } else {
            signIn();
        }
    }

    @Override
    public boolean isSignedIn() { return gameHelper.isSignedIn(); }

    @Override
    public void onBackPressed() {
        // Back key is ignored.
    }
}
