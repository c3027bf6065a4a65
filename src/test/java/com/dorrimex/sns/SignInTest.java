/*
 * Drives Facebook sign-in and sign-out through SNSManager and checks the strings its callbacks
 * report. With a current AccessToken, signIn answers without a login screen. With none, it starts
 * FacebookActivity for a result, and the test feeds back an OK carrying token extras, a cancel, or
 * an OK carrying only an error. signOut reports success and leaves no current token.
 */
package com.dorrimex.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorrimex.AppRun;
import com.dorrimex.block.mania.AppActivity;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The expected answer for token tok, user 42 and name Ann: UserID is Facebook_ followed by the
     * user id, and Email stays empty because the stub me request returns only id and name.
     */
    private static final String SIGNED_IN = "complete {\"Status\":true,\"Token\":\"tok\",\"UserID\":\"Facebook_42\",\"Name\":\"Ann\",\"Email\":\"\"}";

    /** Signs in with nobody signed in, and hands the login activity's result back to the app. */
    private static List<String> interactiveSignIn(int resultCode, Intent result) {
        // With no current token, the login status check fails, so signIn has to fall back to the
        // login screen.
        AccessToken.setCurrentAccessToken(null);
        AppActivity activity = AppRun.start().get();
        AppRun.Calls calls = new AppRun.Calls();

        SNSManager.ins().signIn("Facebook", calls);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        // The result is handed straight back to the activity, because the stub FacebookActivity
        // would only ever report a cancel.
        shadowOf(activity).receiveResult(login.intent, resultCode, result);
        AppRun.settle();
        return calls.list;
    }

    @Test
    public void silentSignInUsesTheCurrentToken() {
        AppRun.start();
        AccessToken.setCurrentAccessToken(new AccessToken("tok", "42", "Ann"));
        AppRun.Calls calls = new AppRun.Calls();

        SNSManager.ins().signIn("Facebook", calls);
        AppRun.settle();
        assertEquals(List.of(SIGNED_IN), calls.list);
    }

    @Test
    public void interactiveSignInCompletesThroughTheActivityResult() {
        Intent ok = new Intent().putExtra("access_token", "tok").putExtra("user_id", "42").putExtra("name", "Ann");
        assertEquals(List.of(SIGNED_IN), interactiveSignIn(Activity.RESULT_OK, ok));
        // Both a cancel and an OK that carries only an error end as complete {}, with no status or
        // token.
        assertEquals(List.of("complete {}"), interactiveSignIn(Activity.RESULT_CANCELED, null));
        assertEquals(List.of("complete {}"), interactiveSignIn(Activity.RESULT_OK, new Intent().putExtra("error", "denied")));
    }

    @Test
    public void signOutLogsOut() {
        AppRun.start();
        AccessToken.setCurrentAccessToken(new AccessToken("tok", "42", "Ann"));
        AppRun.Calls calls = new AppRun.Calls();

        SNSManager.ins().signOut("Facebook", calls);
        assertEquals(List.of("complete {\"Status\":true}"), calls.list);
        assertNull(AccessToken.getCurrentAccessToken());
    }
}
