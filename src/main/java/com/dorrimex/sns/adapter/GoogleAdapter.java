package com.dorrimex.sns.adapter;

import com.dorrimex.sns.SNSManager;

/**
 * Registers with SNSManager; signIn and signOut stay the base's.
 */
public class GoogleAdapter extends SNSBaseAdapter {
    private static final String TAG = "Google";

    static {
        SNSManager.ins().addAdapter(new GoogleAdapter());
    }

    @Override
    public String snsName(){
        return TAG;
    }
}
