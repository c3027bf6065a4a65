/*
 * Stand-in for the Facebook login SDK (a sign-in service), kept in stubs/: only what the project calls.
 */
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

/**
 * The login screen. The stand-in signs nobody in: it closes at once, which the caller hears as a
 * cancelled login.
 */
public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
