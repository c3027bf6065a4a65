/*
 * A singleton that keeps sign-in adapters in the order they registered. signIn and signOut go to
 * the first adapter whose name exactly matches the name given. An unknown name makes the callback
 * hear onComplete(null), the same answer the base adapter gives. Activity results go to every
 * adapter, and each one decides whether the result is its own.
 */
package com.dorrimex.sns;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dorrimex.sns.adapter.SNSBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The game's entry to sign-in. signIn and signOut go to the adapter with that name.
 */
public class SNSManager {
    private static final String TAG = "SNSManager";

    private static SNSManager mInstance;

    private final List<SNSBaseAdapter> mAdapters = new ArrayList<>();
    private boolean isDebug = false;

    public interface SNSCallBack {
        void onComplete(JSONObject userInfo);
    }

    public static SNSManager ins() {
        if (mInstance == null) mInstance = new SNSManager();
        return mInstance;
    }

    public void addAdapter(SNSBaseAdapter adapter) {
        mAdapters.add(adapter);
    }

    public void setDebug(boolean enable) {
        isDebug = enable;
        for (SNSBaseAdapter adapter : mAdapters) adapter.setDebug(enable);
    }

    public void init(Activity activity) {
        for (SNSBaseAdapter adapter : mAdapters) {
            if (isDebug) Log.i(TAG, "init " + adapter.snsName());
            adapter.initSNS(activity);
        }
    }

    public void signIn(String snsName, SNSCallBack callBack) {
        SNSBaseAdapter adapter = findAdapter(snsName);
        if (adapter != null) {
            adapter.signIn(callBack);
        } else if (callBack != null) {
            // A null callback means the call is simply ignored.
            callBack.onComplete(null);
        }
    }

    public void signOut(String snsName, SNSCallBack callBack) {
        SNSBaseAdapter adapter = findAdapter(snsName);
        if (adapter != null) {
            adapter.signOut(callBack);
        } else if (callBack != null) {
            callBack.onComplete(null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SNSBaseAdapter adapter : mAdapters) adapter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The match is case-sensitive, so "google" does not find "Google". A null name matches
     * nothing. If two adapters share a name, the first one registered wins.
     */
    private SNSBaseAdapter findAdapter(String snsName) {
        for (SNSBaseAdapter adapter : mAdapters) {
            if (adapter.snsName().equals(snsName)) return adapter;
        }
        if (isDebug) Log.i(TAG, "No adapter: " + snsName);
        return null;
    }
}
