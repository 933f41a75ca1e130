package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Play Games' API client, which is not served here: it keeps what was submitted
 * through it, the last score for each leaderboard and the unlocked achievements.
 */
public class GoogleApiClient {
    public final Map<String, Long> scores = new HashMap<>();
    public final Set<String> achievements = new HashSet<>();
}
