/*
 * Declares the sign-in, achievement, leaderboard and store-rating calls the game makes,
 * implemented on Android by the launcher activity and handed to the game's constructor.
 */
package com.ixvavo.fastadding;

public interface PlayServices {
    void onStartMethod();
    void signIn();
    void signOut();

    void rateGame();

    void unlockAchievement(String achievementId);
    void submitScore(String leaderboardId, int score);
    void submitScore2(String leaderboardId, int score);
    void submitLevel(int level);
    void showAchievement();
    void showLevel();
    void showScore(String leaderboardId);
    boolean isSignedIn();
}
