// Stand-in for Google Play Games, a service that is not rebuilt here: scores are kept in this
// app's own preferences, and the leaderboards screen is an Intent that carries them.
package com.google.android.gms.games;

public class AchievementsClient {
    private AchievementsClient() {}
}
