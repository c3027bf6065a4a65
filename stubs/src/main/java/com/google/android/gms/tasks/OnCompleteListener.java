/*
 * Stand-in for Firebase Remote Config (the remote config server), kept in stubs/: only what the
 * project calls.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
