/*
 * Stand-in for the Facebook login SDK (a sign-in service), kept in stubs/: only what the project calls.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
