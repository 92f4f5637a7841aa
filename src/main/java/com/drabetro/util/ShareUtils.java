/*
 * Starts ShareSDK once per process with the application context; synchronization keeps two callers
 * from both starting it.
 */
package com.drabetro.util;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

public class ShareUtils {
    private static boolean started;

    public static synchronized void init(Context context) {
        if (!started) {
            ShareSDK.initSDK(context.getApplicationContext());
            started = true;
        }
    }
}
