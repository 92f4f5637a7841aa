/*
 * Shared static helpers: reading and applying user settings, small null and empty checks, posting
 * handler messages, network and alert helpers, plain-text sharing, and fetching a server path as a
 * UTF-8 string.
 */
package com.drabetro.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;

import com.drabetro.android.R;
import com.drabetro.model.UserSettings;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AppUtils {
    public static UserSettings getUserSettings(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        UserSettings settings = new UserSettings();
        // Each lookup falls back to the UserSettings default, so a missing key keeps it; server
        // falls back to the R.string.server resource.
        settings.setCommentEnabled(prefs.getInt("comment_enabled", settings.getCommentEnabled()));
        settings.setCommentType(prefs.getInt("comment_type", settings.getCommentType()));
        settings.setBrightness(prefs.getInt("brightness", settings.getBrightness()));
        settings.setServer(prefs.getString("server", context.getString(R.string.server)));
        return settings;
    }

    public static void applySettings(UserSettings settings, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // A negative value leaves brightness to the system; otherwise the percent becomes a 0 to 1
        // fraction, so 50 gives 0.5f.
        params.screenBrightness = settings.getBrightness() < 0
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : settings.getBrightness() / 100f;
        activity.getWindow().setAttributes(params);
    }

    public static boolean useBottomBar() {
        // True on API 11 and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isEnabled(int value) {
        return value != 0;
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static void sendMessage(Handler handler, int what) {
        // Sends a bare message with only what set, such as 1 or 3 for DetailHandler.
        handler.sendEmptyMessage(what);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // With no active network the info is null, which counts as unavailable.
        return info != null && info.isConnected();
    }

    public static void showAlert(Context context, String message, String button) {
        // A null listener lets the button just dismiss the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(button, null).show();
    }

    public static void log(String text) {
        Log.d("DrabeTro", text);
    }

    public static void showShare(Context context, boolean silent, String platform, String text, String url,
                                 String imageUrl, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, url == null ? text : text + " " + url).putExtra(Intent.EXTRA_SUBJECT, title);
        // silent sends the intent directly; otherwise it goes through a chooser titled with
        // R.string.share.
        context.startActivity(silent ? intent : Intent.createChooser(intent, context.getString(R.string.share)));
    }

    public static String fetch(Context context, String path) throws IOException {
        // The path is appended to the server value with no separator added; the stream is closed
        // on return, and any IOException reaches the caller.
        try (InputStream in = new URL(getUserSettings(context).getServer() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
