// Stand-in for Google Sign-In, a service that is not rebuilt here. The account that the host's
// sign-in screen hands back is kept in this app's own preferences until sign-out.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
