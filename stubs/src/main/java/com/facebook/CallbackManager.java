/*
 * Stand-in for the Facebook login SDK (a sign-in service), kept in stubs/: only what the project calls.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * Turns the login activity's result into the registered callback's onSuccess, onCancel or onError.
 * A successful login returns the extras "access_token", "user_id" and "name".
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void registerCallback(FacebookCallback<LoginResult> callback);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                private FacebookCallback<LoginResult> callback;

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (requestCode != LoginManager.LOGIN_REQUEST_CODE || callback == null) return false;

                    String token = data == null ? null : data.getStringExtra("access_token");
                    if (resultCode == Activity.RESULT_CANCELED) {
                        callback.onCancel();
                    } else if (resultCode == Activity.RESULT_OK && token != null) {
                        AccessToken accessToken = new AccessToken(token, data.getStringExtra("user_id"), data.getStringExtra("name"));
                        AccessToken.setCurrentAccessToken(accessToken);
                        callback.onSuccess(new LoginResult(accessToken));
                    } else {
                        String error = data == null ? null : data.getStringExtra("error");
                        callback.onError(new FacebookException(error == null ? "Login failed" : error));
                    }
                    return true;
                }

                @Override
                public void registerCallback(FacebookCallback<LoginResult> loginCallback) {
                    callback = loginCallback;
                }
            };
        }
    }
}
