/*
 * App-level MOMWebView subclass with a public no-argument constructor.
 */
package com.dorrimex.block.mania;

import com.dorrimex.MOMWebView;

public class AppWebView extends MOMWebView {

    public AppWebView() {}
}
