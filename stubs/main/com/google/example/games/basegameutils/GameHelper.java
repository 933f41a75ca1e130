package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for BaseGameUtils' GameHelper, which is not served here: a user's sign-in succeeds at
 * once and tells the listener; a started activity signs in again unless the user signed out.
 */
public class GameHelper {
    public static final int CLIENT_GAMES = 1;
    /** The result code of a Play Games screen in which the user signed out. */
    public static final int RESULT_RECONNECT_REQUIRED = 10001;

    public interface GameHelperListener {
        void onSignInFailed();
        void onSignInSucceeded();
    }

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean signedIn;
    private boolean connectOnStart = true;

    public GameHelper(Activity activity, int clientsRequested) {}

    public void enableDebugLog(boolean enabled) {}

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void onStart(Activity activity) {
        if (connectOnStart && !signedIn) {
            beginUserInitiatedSignIn();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_RECONNECT_REQUIRED) {
            signedIn = false;
        }
    }

    public void beginUserInitiatedSignIn() {
        connectOnStart = true;
        signedIn = true;
        listener.onSignInSucceeded();
    }

    public void signOut() {
        connectOnStart = false;
        signedIn = false;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }
}
