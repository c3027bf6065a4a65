/*
 * App-level MOMNotification subclass with a public no-argument constructor.
 */
package com.dorrimex.block.mania;

import com.dorrimex.MOMNotification;

public class AppNotification extends MOMNotification
{
    public AppNotification() {}
}
