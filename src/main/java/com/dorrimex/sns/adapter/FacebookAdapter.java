/*
 * Signs users in with Facebook Login and returns their profile as JSON through the SNS callback. A
 * static block registers one instance with SNSManager, and initSNS must run first to create the
 * callback manager, register the login callback and mark the adapter ready. signIn keeps the
 * caller's callback in the shared snsCallBack field, tries a saved session, and falls back to the
 * login screen. Every path then ends in requestUserInfo or in an empty result delivered to that
 * field. onActivityResult has to be forwarded so that the login screen's result reaches the
 * registered callback.
 */
package com.dorrimex.sns.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorrimex.sns.SNSManager;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoginStatusCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class FacebookAdapter extends SNSBaseAdapter{
    private static final String TAG = "Facebook";
    /**
     * Empty until initSNS sets the read permissions to public_profile.
     */
    private List<String> mFacebookPermissions = Collections.emptyList();
    /**
     * Created in initSNS; onActivityResult skips forwarding while it is null.
     */
    private CallbackManager mFacebookCallback;

    static {
        SNSManager.ins().addAdapter(new FacebookAdapter());
    }

    @Override
    public void initSNS(Activity activity) {
        super.initSNS(activity);

        if(isDebug) {
            Log.i("SNSManager", "[" + TAG + "] " + "initSNS");
        }

        mFacebookCallback = CallbackManager.Factory.create();
        // This callback gets the results of the login screen opened from signIn's onFailure path,
        // after onActivityResult forwards them.
        LoginManager.getInstance().registerCallback(mFacebookCallback,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        if(isDebug) {
                            Log.i("SNSManager", "[" + TAG + " - registerCallback] onSuccess");
                        }

                        requestUserInfo(loginResult.getAccessToken());
                    }

                    @Override
                    public void onCancel() {
                        if(isDebug) {
                            Log.i("SNSManager", "[" + TAG + " - registerCallback] onCancel");
                        }

                        // Cancel and error both hand the current snsCallBack an empty JSONObject,
                        // with no Status key, rather than null.
                        if (snsCallBack != null)
                        {
                            JSONObject userinfo = new JSONObject();
                            snsCallBack.onComplete(userinfo);
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        if(isDebug) {
                            Log.i("SNSManager", "[" + TAG + " - registerCallback] onError: " + error.toString());
                        }

                        if (snsCallBack != null)
                        {
                            JSONObject userinfo = new JSONObject();
                            snsCallBack.onComplete(userinfo);
                        }
                    }
                });

        mFacebookPermissions = List.of("public_profile");
        isInit = true;
    }

    @Override
    public String snsName(){
        return TAG;
    }

    @Override
    public void signIn(SNSManager.SNSCallBack callBack) {
        if(isDebug) {
            Log.i("SNSManager", "[" + TAG + "] " + "signIn");
        }

        // Before initSNS has run the caller gets null, unlike the empty object returned when a
        // login fails.
        if(!isInit)
        {
            Log.i("SNSManager", "[" + TAG + "] " + "Not Init");

            if (callBack != null)
            {
                callBack.onComplete(null);
            }

            return;
        }

        // Stored so the asynchronous callbacks below and in initSNS answer this caller. A second
        // signIn before the first finishes replaces it, and both results then go to the newer
        // callback.
        snsCallBack = callBack;

        // An existing session skips the login screen and goes straight to the profile request.
        LoginManager.getInstance().retrieveLoginStatus(mActivity, new LoginStatusCallback() {
            @Override
            public void onCompleted(AccessToken accessToken) {
                if(isDebug) {
                    Log.i("SNSManager", "[" + TAG + " - retrieveLoginStatus] onCompleted");
                }

                requestUserInfo(accessToken);
            }

            @Override
            public void onFailure() {
                if(isDebug) {
                    Log.i("SNSManager", "[" + TAG + " - retrieveLoginStatus] onFailure");
                }

                // With no saved session the login screen opens, and its result arrives through
                // onActivityResult and the callback registered in initSNS.
                LoginManager.getInstance().logInWithReadPermissions(mActivity, mFacebookPermissions);
            }

            @Override
            public void onError(Exception e) {
                if(isDebug) {
                    Log.i("SNSManager", "[" + TAG + " - retrieveLoginStatus] onError: " + e.getLocalizedMessage());
                }

                if (snsCallBack != null)
                {
                    JSONObject userinfo = new JSONObject();
                    snsCallBack.onComplete(userinfo);
                }
            }
        });
    }

    @Override
    public void signOut(SNSManager.SNSCallBack callBack) {
        if(isDebug) {
            Log.i("SNSManager", "[" + TAG + "] " + "signOut");
        }

        if(!isInit)
        {
            Log.i("SNSManager", "[" + TAG + "] " + "Not Init");

            if (callBack != null)
            {
                callBack.onComplete(null);
            }

            return;
        }

        // Logout completes here and the caller gets {"Status":true}; snsCallBack is neither used
        // nor changed.
        LoginManager.getInstance().logOut();

        JSONObject userInfo = new JSONObject();
        try
        {
            userInfo.put("Status", true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (callBack != null)
        {
            callBack.onComplete(userInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(isDebug) {
            Log.i("SNSManager", "[" + TAG + "] " + "onActivityResult");
        }

        if(mFacebookCallback != null)
        {
            // Hands the result to the callback manager, which dispatches it to the login callback
            // registered in initSNS.
            mFacebookCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void requestUserInfo(AccessToken accessToken){
        // Requests the signed-in user's id and name; the response arrives asynchronously in the
        // callback below.
        GraphRequest request = GraphRequest.newMeRequest(accessToken,new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if(isDebug) {
                    Log.i("SNSManager", "[" + TAG + " - requestUserInfo] onCompleted " + (object != null ? object.toString() : "Error"));
                }

                JSONObject userInfo = new JSONObject();
                // A failed request gives a null object, and the caller still gets an empty
                // JSONObject.
                if (object != null)
                {
                    try {
                        userInfo.put("Status", true);
                        userInfo.put("Token", accessToken.getToken());
                        // The id is prefixed with the adapter name, so id 123 becomes
                        // Facebook_123; optString gives an empty string for any field the response
                        // lacks.
                        userInfo.put("UserID", TAG + "_" + object.optString("id"));
                        userInfo.put("Name", object.optString("name"));
                        userInfo.put("Email", object.optString("email"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                if(isDebug) {
                    Log.i("SNSManager", "[" + TAG + " - requestUserInfo] onCompleted : " + userInfo.toString());
                }

                if (snsCallBack != null)
                {
                    snsCallBack.onComplete(userInfo);
                }
            }
        });

        Bundle parameters = new Bundle();
        parameters.putString("fields","id,name");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
