/*
 * Keeps the comment count badge, the count view of the detail activity, in step with a number.
 */
package com.drabetro.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.drabetro.android.R;

public class CommentController {
    private final Activity detail;

    public CommentController(Activity context, Activity detail) {
        this.detail = detail;
    }

    public void setCount(int count) {
        TextView badge = detail.findViewById(R.id.count);
        badge.setText(String.valueOf(count));
        // Zero or less hides the badge, so reset clears it.
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void reset() {
        setCount(0);
    }
}
