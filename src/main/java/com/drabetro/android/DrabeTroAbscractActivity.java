package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;

/** A screen whose content view is the layout that the subclass names. */
public abstract class DrabeTroAbscractActivity extends Activity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses may look up views only after calling super.onCreate, because the layout is
        // set here.
        setContentView(getLayoutId());
    }
}
