// Stand-in for Google Play Games, a service that is not rebuilt here: scores are kept in this
// app's own preferences, and the leaderboards screen is an Intent that carries them.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    private final SharedPreferences scores;

    LeaderboardsClient(Context context) {
        scores = context.getSharedPreferences("gms.games.leaderboards", Context.MODE_PRIVATE);
    }

    public Task<Void> submitScoreImmediate(String leaderboardId, long score) {
        scores.edit().putLong(leaderboardId, score).commit();
        return Tasks.forResult(null);
    }

    /** The leaderboards screen, with each leaderboard's score as an extra under its id. */
    public Task<Intent> getAllLeaderboardsIntent() {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARDS);
        for (Map.Entry<String, ?> score : scores.getAll().entrySet()) {
            intent.putExtra(score.getKey(), (Long) score.getValue());
        }
        return Tasks.forResult(intent);
    }
}
