/*
 * App-level FileProvider subclass with a public no-argument constructor.
 */
package com.dorrimex.block.mania;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
    public AppFileProvider() {}
}
