package com.drabetro.android;

import org.junit.Test;

/** The start command: opens the screen for -Dcontentid and prints what it shows. */
public class StartScreen extends ScreenTest {

    @Test
    public void start() {
        // Reads the contentid system property, defaulting to 1 when it is unset or not a number.
        DrabeTroArticaleDetail detail = open(Integer.getInteger("contentid", 1), false);
        System.out.println("title: " + detail.getTitle());
        System.out.println("web view: " + page(detail));
        System.out.println("favourite label: " + text(detail, R.id.favordownload));
        // The badge text is read only while the badge is shown.
        System.out.println("comment badge: " + (shown(detail, R.id.count) ? text(detail, R.id.count) : "hidden"));
        System.out.println("toast: " + toast());
    }
}
