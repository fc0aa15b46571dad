/*
 * Robolectric tests of the Play services paths: the Rank button's Google sign-in, the leaderboard
 * that follows it with today's count, and the ad-removal purchase flag. askSignIn clicks Rank and
 * checks that the next activity started for a result is the sign-in intent, and the tests answer
 * that intent through the shadow activity's receiveResult.
 */
package com.obsatia.a108bows

import android.app.Activity
import android.content.Context
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.Intent
import com.android.billingclient.api.BillingClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.games.LeaderboardsClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayServicesTest {

    private fun MainActivity.askSignIn(): Intent {
        click(R.id.btnRank)
        val signIn = shadowOf(this).nextStartedActivityForResult.intent
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.action)
        return signIn
    }

    @Test
    fun rankSignsInSubmitsTodaysCountAndOpensTheLeaderboards() {
        // Today's count of 42 is what the leaderboard intent is expected to carry as the score,
        // under the leaderboard's id.
        prefs().edit().putInt("intCountToday", 42).commit()
        val activity = launch()
        val signIn = activity.askSignIn()

        // A successful result that carries an account name signs the player in, and the
        // leaderboards open next.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, Intent().putExtra("authAccount", "me@example.org"))
        idle()

        assertNotNull(GoogleSignIn.getLastSignedInAccount(activity))
        val boards = shadowOf(activity).nextStartedActivity
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, boards.action)
        assertEquals(42L, boards.getLongExtra(app.getString(R.string.leaderboard_counts), 0))
    }

    @Test
    fun aCancelledSignInLeavesItSignedOut() {
        val activity = launch()
        val signIn = activity.askSignIn()
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, null)
        idle()

        assertNull(GoogleSignIn.getLastSignedInAccount(activity))
        // Still signed out, a second press of Rank asks to sign in again.
        activity.askSignIn()
    }

    @Test
    fun rankAsksToSignInWhenTheSilentSignInFailedThoughAnAccountIsOnRecord() {
        val activity = launch()
        // The host's part: an account is on record now, but the silent sign-in at resume failed.
        app.getSharedPreferences("gms.signin", Context.MODE_PRIVATE).edit().putString("account", "me@example.org").commit()
        activity.askSignIn()
    }

    @Test
    fun removeAdsStaysUnpaidUntilAPurchaseIsOnRecord() {
        val activity = launch()
        activity.click(R.id.btnStart)
        // With nothing on record for remove_ad, the start dialog's negative button leaves the flag
        // false; once a purchase is recorded, the same press sets it.
        latestDialog().press(BUTTON_NEGATIVE)
        assertFalse(prefs().getBoolean("boolPurchasedRemoveAds", false))

        BillingClient.recordPurchase(app, "remove_ad")
        activity.click(R.id.btnStart)
        latestDialog().press(BUTTON_NEGATIVE)
        assertTrue(prefs().getBoolean("boolPurchasedRemoveAds", false))
    }
}
