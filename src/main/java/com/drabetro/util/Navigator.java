/*
 * Provides closing and opening transitions for screens: goBack finishes an activity and applies
 * the closing animation.
 */
package com.drabetro.util;

import android.app.Activity;

public class Navigator {

    public static void goBack(Activity activity) {
        activity.finish();
        // overridePendingTransition must come right after finish to affect that transition.
        applyTransition(activity, 1);
    }

    /** kind 0: a screen opens; else one closes. */
    public static void applyTransition(Activity activity, int kind) {
        if (kind == 0) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        } else {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
        }
    }
}
