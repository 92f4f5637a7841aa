package com.drabetro.android.cy;

import com.drabetro.android.DrabeTroComment;

/** The comment screen of the hosted comment service. */
public class DrabeTroCyComment extends DrabeTroComment {

    @Override
    protected String getCommentsPath() {
        // Same screen as DrabeTroComment, but it reads "cy/comments" instead of "comments".
        return "cy/comments";
    }
}
