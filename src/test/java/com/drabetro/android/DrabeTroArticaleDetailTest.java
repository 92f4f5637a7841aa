/*
 * Robolectric tests of the article detail screen and the screens it opens. They cover loading and
 * caching, a missing network or bad content id, reloading, the favourite toggle, choosing the
 * comment screen, sharing, swipes and back navigation, the bottom bar on scroll, and both file
 * chooser forms. Article 1 is expected to load with TITLE, SUMMARY, topic 11 and a comment count
 * of 2; article 99 is expected to fail, and article 2 to refuse comments.
 */
package com.drabetro.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drabetro.android.cy.DrabeTroCyComment;
import com.drabetro.db.NewsDao;
import com.drabetro.db.NewsDealDBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrabeTroArticaleDetailTest extends ScreenTest {
    static final String TITLE = "River park opens", SUMMARY = "The river park opened.";

    /**
     * Clicks a view and returns the activity it started, or null when the click started none.
     */
    static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Compares the latest toast with the string resource.
     */
    void assertToast(int id) {
        assertEquals(app.getString(id), toast());
    }

    @Test
    public void loadsAndCachesTheArticleAndCountsTheReadRecordOnce() {
        DrabeTroArticaleDetail detail = open(1, false);
        assertEquals(TITLE, detail.getTitle());
        assertTrue(page(detail).contains(SUMMARY));
        // The badge shows the reply's comment count through CommentController.
        assertEquals("2", text(detail, R.id.count));
        assertTrue(shown(detail, R.id.count));
        assertFalse(shown(detail, R.id.reloadButton));
        // The stored copy carries cached 1, as saveNewsItem writes it.
        assertEquals(1, NewsDao.getNewsItem(app, 1).getCached());
        // Opening the same article again must leave a single readrecord row.
        open(1, false);
        assertEquals(1, DatabaseUtils.queryNumEntries(new NewsDealDBHelper(app).getReadableDatabase(), "readrecord"));
    }

    @Test
    public void withoutNetworkShowsTheCachedCopyUnlessOffline() {
        open(1, false);
        network(false);
        // With the network off, a screen reopened on the cached article still shows it, but it
        // toasts no_network and offers reload.
        DrabeTroArticaleDetail detail = open(1, false);
        assertTrue(page(detail).contains(SUMMARY));
        assertToast(R.string.no_network);
        assertTrue(shown(detail, R.id.reloadButton));
        // With the second argument true, no page is shown even though a copy is stored.
        assertNull(page(open(1, true)));
    }

    @Test
    public void failedOpeningsToastAndReloadLoadsOnceTheNetworkIsBack() {
        // Brightness 50 percent must reach the window as 0.5 through AppUtils.applySettings.
        settings().putInt("brightness", 50).commit();
        // Content id 0 is rejected with the pre_error_content toast and no page.
        DrabeTroArticaleDetail none = open(0, false);
        assertToast(R.string.pre_error_content);
        assertNull(page(none));
        assertEquals(0.5f, none.getWindow().getAttributes().screenBrightness, 0.001);
        // Article 99 fails with no cached copy, which is handler message 3: load_error and a
        // visible reload button.
        assertTrue(shown(open(99, false), R.id.reloadButton));
        assertToast(R.string.load_error);
        network(false);
        DrabeTroArticaleDetail detail = open(1, false);
        assertNull(page(detail));
        network(true);
        // Once the network is back, reload loads the page, and message 1 hides the button again.
        detail.findViewById(R.id.reloadButton).performClick();
        settleLoads();
        assertTrue(page(detail).contains(SUMMARY));
        assertFalse(shown(detail, R.id.reloadButton));
    }

    static void assertFavourite(DrabeTroArticaleDetail detail, boolean favourite) {
        // A favourite shows the unstar drawable and favicon_label; otherwise the screen shows star
        // and c_favicon_label.
        assertEquals(favourite ? R.drawable.unstar : R.drawable.star,
                shadowOf(detail.findViewById(R.id.favicon_icon).getBackground()).getCreatedFromResId());
        assertEquals(detail.getString(favourite ? R.string.favicon_label : R.string.c_favicon_label),
                text(detail, R.id.favordownload));
    }

    @Test
    public void favouriteTogglesAndLasts() {
        // Starring an article that failed to load only toasts pre_error_content.
        open(99, false).findViewById(R.id.favicon_icon).performClick();
        assertToast(R.string.pre_error_content);
        DrabeTroArticaleDetail detail = open(1, false);
        detail.findViewById(R.id.favicon_icon).performClick();
        assertToast(R.string.favupresult);
        assertFavourite(detail, true);
        // The label toggles too: this tap removes the favourite, the next adds it back, and a
        // fresh screen still sees it.
        detail.findViewById(R.id.favordownload).performClick();
        assertToast(R.string.favdownresult);
        assertFavourite(detail, false);
        detail.findViewById(R.id.favordownload).performClick();
        assertFavourite(open(1, false), true);
    }

    @Test
    public void commentTapOpensTheKindOfTheSettingsOrAlerts() {
        // With the default comment_type 0, the count opens DrabeTroComment for topic 11; type 1
        // opens the hosted kind.
        Intent comments = click(open(1, false), R.id.count);
        assertEquals(DrabeTroComment.class.getName(), comments.getComponent().getClassName());
        assertEquals(11, comments.getIntExtra("topicid", 0));
        settings().putInt("comment_type", 1).commit();
        assertEquals(DrabeTroCyComment.class.getName(),
                click(open(1, false), R.id.simplecomment).getComponent().getClassName());
        // Article 2 hides the badge, starts nothing when tapped, and shows the
        // error_comment_not_pre alert.
        DrabeTroArticaleDetail closed = open(2, false);
        assertFalse(shown(closed, R.id.count));
        assertNull(click(closed, R.id.simplecomment));
        assertEquals(app.getString(R.string.error_comment_not_pre),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * A touch goes down at (300, 100) and comes up 100 ms later at the given point.
     */
    static void swipe(DrabeTroArticaleDetail detail, float toX, float toY) {
        detail.onTouch(detail.webView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        detail.onTouch(detail.webView, MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    ListAdapter comments(Class<? extends Activity> kind, int topicId) {
        Intent intent = new Intent(app, kind).putExtra("topicid", topicId).putExtra("title", TITLE);
        Activity screen = Robolectric.buildActivity(kind, intent).setup().get();
        ListView list = screen.findViewById(R.id.comment_list);
        // Waits until the worker thread sets the list adapter or a failure toast appears.
        settle(() -> list.getAdapter() != null || toast() != null);
        assertEquals(TITLE, text(screen, R.id.comment_title));
        return list.getAdapter();
    }

    @Test
    public void commentScreensListTheirTopicsComments() {
        ListAdapter comments = comments(DrabeTroComment.class, 11);
        assertEquals("anna: A lovely walk.", comments.getItem(0));
        assertEquals("carla: Hosted: looks great.", comments(DrabeTroCyComment.class, 11).getItem(0));
        // Topic 5 fails to load, so no adapter is set and comment_load_error is toasted.
        assertNull(comments(DrabeTroComment.class, 5));
        assertToast(R.string.comment_load_error);
    }

    @Test
    public void sharesThroughTheChooserSmsAndEmail() {
        DrabeTroArticaleDetail detail = open(1, false);
        // The forward button's chooser wraps the send intent, whose text is the summary and the
        // article URL joined by a space.
        Intent send = click(detail, R.id.forward).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(SUMMARY + " http://localhost/news/1.html", send.getStringExtra(Intent.EXTRA_TEXT));
        // SMS carries the bare summary; email wraps its intent in a chooser with the email_title
        // subject.
        assertEquals(SUMMARY, click(detail, R.id.sms).getStringExtra("sms_body"));
        Intent email = click(detail, R.id.Email).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.email_title), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void weiboShareScreenSendsTheEditedText() {
        // Weibo opens DrabeTroShare with shareType sina and the summary as the default text.
        Intent weibo = click(open(1, false), R.id.sinaweibon);
        assertEquals("sina", weibo.getStringExtra("shareType"));
        DrabeTroShare share = Robolectric.buildActivity(DrabeTroShare.class, weibo).setup().get();
        EditText text = share.findViewById(R.id.share_text);
        assertEquals(SUMMARY, text.getText().toString());
        text.setText("Worth a visit");
        Intent send = click(share, R.id.share_send).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Worth a visit", send.getStringExtra(Intent.EXTRA_TEXT));
        // Empty text starts nothing and toasts share_empty.
        text.setText("");
        assertNull(click(share, R.id.share_send));
        assertToast(R.string.share_empty);
    }

    @Test
    public void leftSwipeOpensCommentsAndTheBackRoutesLeave() {
        DrabeTroArticaleDetail detail = open(1, false);
        // A 250-pixel left move with 100 pixels of vertical drift starts nothing; with 40 pixels
        // of drift it opens comments, and a 250-pixel right move closes the screen.
        swipe(detail, 50, 200);
        assertNull(shadowOf(detail).getNextStartedActivity());
        swipe(detail, 50, 140);
        assertEquals(DrabeTroComment.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        swipe(detail, 550, 140);
        assertTrue(detail.isFinishing());
        // The home and right-swipe buttons each finish the screen.
        for (int id : new int[]{R.id.home, R.id.rightswipe}) {
            detail = open(1, false);
            detail.findViewById(id).performClick();
            assertTrue(detail.isFinishing());
        }
        detail = open(1, false);
        String link = "http://localhost/news/2.html";
        // A tapped link loads in the same web view.
        shadowOf(detail.webView).getWebViewClient().shouldOverrideUrlLoading(detail.webView, link);
        assertEquals(link, shadowOf(detail.webView).getLastLoadedUrl());
        shadowOf(detail.webView).pushEntryToHistory("http://localhost/news/1.html"); // as a WebView keeps it
        shadowOf(detail.webView).pushEntryToHistory(link);
        // With two history entries, the first back steps the page back, and only the second leaves
        // the screen.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(detail.isFinishing());
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void bottomBarHidesOnScrollDownAndComesBackOnScrollUp() {
        DrabeTroArticaleDetail detail = open(1, false);
        assertTrue(detail.bottomBar.getTop() > 0);
        // Once 400 ms of animation have run, scrolling down moves the bar down by a distance equal
        // to its top, and scrolling up restores translation 0.
        detail.webView.scrollTo(0, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(detail.bottomBar.getTop(), detail.bottomBar.getTranslationY(), 0);
        detail.webView.scrollTo(0, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, detail.bottomBar.getTranslationY(), 0);
    }

    @Test
    public void fileChooserAnswersThePageOnceInBothForms() {
        DrabeTroArticaleDetail detail = open(1, false);
        DrabeTroArticaleDetail.ArticleWebChromeClient chrome =
                (DrabeTroArticaleDetail.ArticleWebChromeClient) shadowOf(detail.webView).getWebChromeClient();
        Intent picked = new Intent().setData(Uri.parse("content://images/1"));
        List<Object> answers = new ArrayList<>();
        // The Uri[] form answers on request code 2 and the single-Uri form on code 1.
        chrome.onShowFileChooser(detail.webView, answers::add, null);
        assertEquals(2, shadowOf(detail).getNextStartedActivityForResult().requestCode);
        detail.onActivityResult(2, Activity.RESULT_OK, picked);
        chrome.onShowFileChooser(detail.webView, answers::add, null);
        // A cancel answers with an empty array in the array form and with null in the single form.
        detail.onActivityResult(2, Activity.RESULT_CANCELED, null);
        chrome.openFileChooser(answers::add, "image/*", "");
        assertEquals(1, shadowOf(detail).getNextStartedActivityForResult().requestCode);
        detail.onActivityResult(1, Activity.RESULT_OK, picked);
        chrome.openFileChooser(answers::add, "image/*", "");
        detail.onActivityResult(1, Activity.RESULT_CANCELED, null);
        // A result that comes after the callback was answered adds nothing, so five results give
        // four answers.
        detail.onActivityResult(1, Activity.RESULT_OK, picked);
        assertEquals("[[content://images/1], [], content://images/1, null]", Arrays.deepToString(answers.toArray()));
    }
}
