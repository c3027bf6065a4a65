/*
 * Exercises three app components without launching the game screen. AppWebView must load the url
 * passed as an extra. The AppNotification broadcast must post a notification with the given title
 * and text that opens AppActivity when tapped. The FileProvider must serve a file from the app's
 * files directory by content uri, with the right bytes, display name and size.
 */
package com.dorrimex.block.mania;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppComponentsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void webViewLoadsTheUrlItWasStartedWith() {
        Intent intent = new Intent(app, AppWebView.class).putExtra("url", "https://example.com/privacy");
        AppWebView activity = Robolectric.buildActivity(AppWebView.class, intent).setup().get();
        // Expects the WebView to be the first child of the content view.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/privacy", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void notificationBroadcastPostsTitleAndTextThatOpenTheApp() {
        app.sendBroadcast(new Intent(app, AppNotification.class).putExtra("title", "Daily bonus").putExtra("text", "Come back"));
        // The broadcast is delivered on the main looper, so it must be idled before the
        // notification can exist.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Daily bonus", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
        // Reads the intent the PendingIntent wraps, which is what a tap would launch.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void fileProviderServesAFileByContentUri() throws Exception {
        File file = new File(app.getFilesDir(), "shots/score.png");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "12345".getBytes(StandardCharsets.UTF_8));

        Uri uri = FileProvider.getUriForFile(app, "com.dorrimex.block.mania.fileprovider", file);
        // The authority must match the provider's, and the "files" segment shows getFilesDir()
        // published under that name, followed by the relative path.
        assertEquals("content://com.dorrimex.block.mania.fileprovider/files/shots/score.png", uri.toString());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals("12345", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("score.png", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // Five bytes, from the UTF-8 encoding of "12345".
            assertEquals(5, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
