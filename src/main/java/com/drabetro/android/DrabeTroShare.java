/*
 * Lets the user edit a text and send it on through the share chooser. The screen is titled with
 * the share type from the starting Intent and prefilled with its defaultContent extra.
 */
package com.drabetro.android;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.util.AppUtils;

public class DrabeTroShare extends DrabeTroAbscractActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String shareType = getIntent().getStringExtra("shareType");
        ((TextView) findViewById(R.id.share_title)).setText(getString(R.string.share_to, shareType));
        EditText text = (EditText) findViewById(R.id.share_text);
        text.setText(getIntent().getStringExtra("defaultContent"));
        findViewById(R.id.share_send).setOnClickListener(v -> {
            String content = text.getText().toString();
            // Trimming treats text made only of spaces as empty, so it gets a toast instead of a
            // share.
            if (AppUtils.isEmpty(content.trim())) {
                Toast.makeText(this, R.string.share_empty, Toast.LENGTH_SHORT).show();
            } else {
                // With silent false the send goes through a chooser, and with url null the text
                // goes out alone.
                AppUtils.showShare(this, false, shareType, content, null, null, null);
            }
        });
    }
}
