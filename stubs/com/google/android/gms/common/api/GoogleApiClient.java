// Stand-in for Google Play services' API client: keeps what was submitted in memory, no network.
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {

    /**
     * Leaderboard id to the best score submitted to it.
     */
    public final Map<String, Long> scores = new HashMap<>();
    public final Set<String> unlockedAchievements = new HashSet<>();
}
