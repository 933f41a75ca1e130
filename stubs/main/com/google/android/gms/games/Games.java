package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Play Games, which is not served here: scores and achievements are kept in the
 * client, and the screens' intents name what they show.
 */
public class Games {
    public static class Achievements {
        public static void unlock(GoogleApiClient apiClient, String id) {
            apiClient.achievements.add(id);
        }

        public static Intent getAchievementsIntent(GoogleApiClient apiClient) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }
    }

    public static class Leaderboards {
        public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            apiClient.scores.put(leaderboardId, score);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
        }
    }
}
