// Stand-in for Google Sign-In, a service that is not rebuilt here. The account that the host's
// sign-in screen hands back is kept in this app's own preferences until sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static final String ACCOUNT = "account";
    // The application context of the last client, where getSignedInAccountFromIntent keeps the
    // account.
    private static Context appContext;

    private GoogleSignIn() {}

    static SharedPreferences storage(Context context) {
        return context.getSharedPreferences("gms.signin", Context.MODE_PRIVATE);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        appContext = context.getApplicationContext();
        return new GoogleSignInClient(appContext);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = storage(context).getString(ACCOUNT, null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    /** Succeeds with the account named in the sign-in screen's result, fails when it gave none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        String email = data.getStringExtra("authAccount");
        GoogleSignInAccount account = new GoogleSignInAccount(email == null ? "" : email);
        storage(appContext).edit().putString(ACCOUNT, account.getEmail()).commit();
        return Tasks.forResult(account);
    }
}
