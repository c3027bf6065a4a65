/*
 * Checks that a Facebook signIn before AppRun.start, and a signIn and signOut for an unknown name
 * after it, each answer once with complete null.
 */
package com.dorrimex.sns;

import static org.junit.Assert.assertEquals;

import com.dorrimex.AppRun;
import com.dorrimex.block.mania.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInNotReadyTest {
    @Test
    public void signInBeforeInitOrWithAnUnknownNameAnswersNull() {
        AppActivity.loadAll();
        AppRun.Calls calls = new AppRun.Calls();
        // The app has not been started yet, so this call is made before the manager is set up.
        SNSManager.ins().signIn("Facebook", calls);

        AppRun.start();
        SNSManager.ins().signIn("Twitter", calls);
        SNSManager.ins().signOut("Twitter", calls);
        assertEquals(List.of("complete null", "complete null", "complete null"), calls.list);
    }
}
