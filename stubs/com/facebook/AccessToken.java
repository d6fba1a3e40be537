// Stand-in for com.facebook.AccessToken (facebook-core): the token of the current login, if any.
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static boolean isCurrentAccessTokenActive() {
        // Any set token counts; the SDK also requires that the token is unexpired.
        return current != null;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
