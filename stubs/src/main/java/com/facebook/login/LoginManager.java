/*
 * Stand-in for the Facebook login SDK (a sign-in service), kept in stubs/: only what the project calls.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.LoginStatusCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final int LOGIN_REQUEST_CODE = 0xface;

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(callback);
    }

    /**
     * Answers with the current token, or onFailure when nobody is signed in.
     */
    public void retrieveLoginStatus(Context context, LoginStatusCallback callback) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            callback.onCompleted(accessToken);
        } else {
            callback.onFailure();
        }
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /**
     * Unlike the Facebook SDK, which also clears the current profile and authentication token,
     * this stub only clears the current access token.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
