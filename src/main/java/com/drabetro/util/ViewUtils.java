/*
 * Sets a label's text and color from resource ids, resolving the color through the given context.
 */
package com.drabetro.util;

import android.content.Context;
import android.widget.TextView;

public class ViewUtils {

    public static void setLabel(Context context, TextView textView, int stringId, int colorId) {
        textView.setText(stringId);
        textView.setTextColor(context.getColor(colorId));
    }
}
