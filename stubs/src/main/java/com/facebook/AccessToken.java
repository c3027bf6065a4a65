/*
 * Stand-in for the Facebook login SDK (a sign-in service), kept in stubs/: only what the project calls.
 */
package com.facebook;

/**
 * The signed-in user's token. The stand-in keeps the user's name with it, as the login returned
 * it, so that the me request can answer.
 */
public class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    final String userName;

    public AccessToken(String token, String userId, String userName) {
        this.token = token;
        this.userId = userId;
        this.userName = userName;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
