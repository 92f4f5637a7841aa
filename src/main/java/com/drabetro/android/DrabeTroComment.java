/*
 * Shows the comment list for one topic. The title and topicid come from the starting Intent, the
 * rows are fetched from the server on a worker thread, and the list or an error toast is set back
 * on the UI thread. Subclasses change only the server path.
 */
package com.drabetro.android;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DrabeTroComment extends DrabeTroAbscractActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.comment;
    }

    protected String getCommentsPath() {
        return "comments";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.comment_title)).setText(getIntent().getStringExtra("title"));
        // A missing topicid extra becomes 0; topic 11 gives "comments?topicid=11".
        String path = getCommentsPath() + "?topicid=" + getIntent().getIntExtra("topicid", 0);
        // The fetch runs off the main thread, where Android forbids network I/O.
        new Thread(() -> {
            try {
                JSONArray json = new JSONArray(AppUtils.fetch(this, path));
                List<String> rows = new ArrayList<>();
                for (int i = 0; i < json.length(); i++) {
                    JSONObject comment = json.getJSONObject(i);
                    // A comment missing user or content throws, so the whole list fails and only
                    // the toast is shown.
                    rows.add(comment.getString("user") + ": " + comment.getString("content"));
                }
                runOnUiThread(() -> ((ListView) findViewById(R.id.comment_list)).setAdapter(
                        new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows)));
            } catch (Exception e) {
                AppUtils.log("Comments not loaded: " + e);
                runOnUiThread(() -> Toast.makeText(this, R.string.comment_load_error, Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
}
