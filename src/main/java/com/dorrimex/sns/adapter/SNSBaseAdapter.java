package com.dorrimex.sns.adapter;

import android.app.Activity;
import android.content.Intent;

import com.dorrimex.sns.SNSManager;

/**
 * Base for sign-in adapters. signIn and signOut answer null, as an adapter does while not
 * initialised.
 */
public class SNSBaseAdapter {
    protected Activity mActivity;
    protected SNSManager.SNSCallBack snsCallBack;

    protected boolean isInit = false;
    protected boolean isDebug = false;

    public void setDebug(boolean enable)
    {
        isDebug = enable;
    }

    public String snsName(){
        return "Base";
    }

    /**
     * Subclasses call this first so that mActivity is set before they use it.
     */
    public void initSNS(Activity activity){
        mActivity = activity;
    }

    public void signIn(SNSManager.SNSCallBack callBack) {
        if (callBack != null) callBack.onComplete(null);
    }

    public void signOut(SNSManager.SNSCallBack callBack) {
        if (callBack != null) callBack.onComplete(null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
