/*
 * Fills the whole screen with one WebView and loads the "url" extra. Without that extra, the page
 * stays blank.
 */
package com.dorrimex;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a WebView that loads the "url" extra it was started with.
 */
public class MOMWebView extends Activity
{
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mWebView = new WebView(this);
        // A WebViewClient keeps link clicks inside this view instead of passing them to a browser.
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);

        String url = getIntent().getStringExtra("url");
        if (url != null)
        {
            mWebView.loadUrl(url);
        }
    }
}
