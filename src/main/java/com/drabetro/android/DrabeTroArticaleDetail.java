/*
 * Shows one article in a WebView, keyed by the "contentid" intent extra, and offers comment,
 * share, favourite and back actions around it. onCreate configures the WebView and the bars, syncs
 * the favourite icon from FavDBHelper and records the article as read. It then calls loadArticle,
 * which sets currentItem from a usable cached copy and starts an ArticleLoader thread, posting
 * numbered messages to DetailHandler for screen changes. Most actions check that contentId is
 * non-zero and currentItem is loaded before using them. Touch swipes, the back key and WebView
 * file-upload requests are also handled here.
 */
package com.drabetro.android;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.drabetro.android.cy.DrabeTroCyComment;
import com.drabetro.model.ArticleInfo;
import com.drabetro.model.DrabeTroItemBase;
import com.drabetro.model.FavouriteItem;
import com.drabetro.model.NewsItem;
import com.drabetro.model.ReadRecord;
import com.drabetro.model.UserSettings;
import com.drabetro.db.FavDBHelper;
import com.drabetro.db.NewsDao;
import com.drabetro.db.NewsDealDBHelper;
import com.drabetro.util.ActivityRegistry;
import com.drabetro.util.AppUtils;
import com.drabetro.util.CommentController;
import com.drabetro.util.Navigator;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.TimeUtils;
import com.drabetro.util.ViewUtils;
import com.drabetro.view.ArticleWebView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Acts as its own click and touch listener, so onClick and onTouch branch on the view id and the
 * motion action.
 */
public class DrabeTroArticaleDetail extends DrabeTroAbscractActivity implements View.OnClickListener, View.OnTouchListener {
    Activity context;
    long touchStartTime;
    float touchStartX;
    boolean firstLoad = true;
    int contentId = 0;
    ArticleWebView webView;
    TextView shareCount;
    /**
     * Stays null until loadArticle finds a usable cached copy or something else assigns it. The
     * comment, share and favourite actions all test it first and show pre_error_content when it is
     * missing.
     */
    NewsItem currentItem = null;
    ArticleInfo articleInfo;
    /**
     * Read from the "offlilne" extra. When true, loadArticle neither sets currentItem from the
     * cache nor posts message 1.
     */
    boolean offline = false;
    /**
     * Replaced in onCreate by the "mDrabeTroItemBase" extra. If that extra is absent it becomes
     * null; only an exception during the cast keeps this default.
     */
    DrabeTroItemBase item = new DrabeTroItemBase();
    
    /**
     * A single Toast is reused, so a new message replaces the text of one still on screen instead
     * of stacking a second toast.
     */
    Toast toast;
    private UserSettings userSettings;
    
    private ImageView favouriteIcon;
    CommentController commentController;
    private TextView favouriteLabel;
    View bottomBar;
    /**
     * Both this and touchStartX get the same X on ACTION_DOWN. This one feeds hasMoved, and
     * touchStartX feeds the swipe distance.
     */
    private float touchDownX;
    private float touchDownY;

    /**
     * Animates translationY to the view's own top offset, which shifts the view down by that many
     * pixels. For a bar whose top is 1700px inside its parent, the bar slides 1700px down, below
     * the parent's visible area.
     */
    private ObjectAnimator moveToTop(View view) {
        return animateTranslationY(view, view.getTranslationY(), view.getTop());
    }

    /**
     * The animator is started before it is returned, so callers get one already running. Each call
     * makes a new animator from the view's current translation, so a later call starts from
     * wherever an earlier one has reached.
     */
    private ObjectAnimator animateTranslationY(
            View view, float startTranslationY, float endTranslationY) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(
        		view, "translationY", startTranslationY, endTranslationY);
        animator.setDuration(300);
        animator.start();
        return animator;
    }

    // Shows a cached copy first when one exists, then loads the article in the background.
    public void loadArticle(int contentid) {
        // Looks the article up in the local news table first; the network load happens only after
        // this.
        NewsItem item = NewsDao.getNewsItem(context, contentid);
        // A cached copy counts only if the row exists, its cached flag is non-zero and its content
        // is non-empty. Any other case takes the network-only branch below.
        if (!AppUtils.isNull(item) && item.getCached() != 0 && !AppUtils.isEmpty(item.getContent())) {
            // Message 1 is posted only after currentItem is set, so the handler sees the cached
            // item when it runs.
            if (!offline) {
                this.currentItem = item;
                AppUtils.sendMessage(handler, 1);
            }
            if (AppUtils.isNetworkAvailable(context)) {
                // The third argument records that a cached copy was found. The else branch passes
                // false, and message 4 is posted whenever there is no network.
                new ArticleLoader(this, contentid, true).start();
            } else {
                AppUtils.sendMessage(handler, 4);
            }
        } else {
            if (AppUtils.isNetworkAvailable(context)) {
                new ArticleLoader(this, contentid, false).start();
            } else {
                AppUtils.sendMessage(handler, 4);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail;
    }

    /**
     * Pending callback for the single-file chooser. It is answered and cleared in onActivityResult
     * under request code 1.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * Pending callback for the multi-file chooser. It is answered and cleared under request code
     * 2.
     */
    public ValueCallback<Uri[]> filePathsCallback;


    /**
     * Keeps the WebView's callback so onActivityResult can answer it once the picker closes. Only
     * images are offered, via a chooser wrapping ACTION_GET_CONTENT.
     */
    private void openImageChooser(ValueCallback<Uri[]> filePathCallback) {
        filePathsCallback = filePathCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        // Request code 2 ties this result to filePathsCallback;
        // ArticleWebChromeClient.openFileChooser uses code 1.
        startActivityForResult(chooserIntent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (fileCallback != null) {
                // A cancelled pick or a missing data intent still answers the callback, with null,
                // so the page's pending request is closed.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        } else if (requestCode == 2) {
            // The null check makes a repeated or stray result with code 2 do nothing once the
            // callback has been consumed.
            if (filePathsCallback != null) {
                Uri results = null;
                if (data != null && resultCode == Activity.RESULT_OK) {
                    results = data.getData();
                }

                if (results != null) {
                    filePathsCallback.onReceiveValue(new Uri[]{results});
                } else {
                    // With no selection an empty array is sent rather than skipping the call, so
                    // the WebView still gets an answer.
                    filePathsCallback.onReceiveValue(new Uri[]{});
                }
                // Clearing the field stops a later result from reusing a callback that has already
                // been answered.
                filePathsCallback = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressLint({"ShowToast", "SetJavaScriptEnabled","JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pairs with ActivityRegistry.remove in onDestroy.
        ActivityRegistry.add(this);

        context = DrabeTroArticaleDetail.this;
        userSettings = AppUtils.getUserSettings(context);
        ShareUtils.init(context);
        ShareSDK.initSDK(this);
        commentController = new CommentController(context, this);
        commentController.reset();
        bottomBar = findViewById(R.id.detail__bottomBar);
        // The empty-text toast is made once here; later code only calls setText and show on it.
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // contentId stays 0 when the extra is missing. That sends message 2 at the end of onCreate
        // instead of loading anything.
        if (getIntent().getIntExtra("contentid", 0) != 0) {
            contentId = getIntent().getIntExtra("contentid", 0);
        }
        if (getIntent().getBooleanExtra("offlilne", false)) {
            offline = getIntent().getBooleanExtra("offlilne", false);
        }
        // getSerializableExtra returns null for a missing key, so item may be null after this;
        // only an exception keeps the field's initial object.
        try {
            item = (DrabeTroItemBase) getIntent().getSerializableExtra("mDrabeTroItemBase");
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new ArticleWebViewClient(this));
        webView.setWebChromeClient(new ArticleWebChromeClient(this));
        webView.setOnTouchListener(this);
        webSettings = webView.getSettings();
        // setAllowUniversalAccessFromFileURLs is called through reflection and only on API 16 and
        // above. Any reflection failure is printed and ignored, leaving the WebView's default.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            Class<?> clazz = webView.getSettings().getClass();
            Method method;
            try {
                method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if(method != null){
                    method.invoke(webView.getSettings(), false);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they have expired and goes to
        // the network only for ones not cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        TextView textView = findViewById(R.id.rightswipe);
        textView.setOnClickListener(this);
        ViewUtils.setLabel(context, textView, R.string.right_swipe, R.color.r_swipe);

        TextView tv_com = findViewById(R.id.simplecomment);
        tv_com.setOnClickListener(this);

        TextView tv_home = findViewById(R.id.home);
        tv_home.setOnClickListener(this);

        favouriteLabel = findViewById(R.id.favordownload);
        favouriteLabel.setOnClickListener(this);

        TextView tv_share = findViewById(R.id.forward);
        tv_share.setOnClickListener(this);
        ViewUtils.setLabel(context, tv_home, R.string.home_label, R.color.main_color);
        ViewUtils.setLabel(context, tv_com, R.string.comment_label, R.color.main_color);
        ViewUtils.setLabel(context, favouriteLabel, R.string.favicon_label, R.color.main_color);
        ViewUtils.setLabel(context, tv_share, R.string.share_label, R.color.main_color);

        favouriteIcon = findViewById(R.id.favicon_icon);
        favouriteIcon.setOnClickListener(this);

        // Only the bottom-bar layout installs the scroll callback that slides the bar. Only the
        // title-bar layout wires the Share_TextView and Commont_TextView listeners.
        if (AppUtils.useBottomBar()) {
            bottomBar.setVisibility(View.VISIBLE);
            findViewById(R.id.detail__titleBarLP).setVisibility(View.GONE);
            findViewById(R.id.detail_parent).setVisibility(View.GONE);
            webView.setOnScrollChangedCallback(new ArticleScrollCallback(this));
        } else {
            findViewById(R.id.detail__titleBarLP).setVisibility(View.VISIBLE);
            findViewById(R.id.detail_parent).setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            TextView sharelabel = findViewById(R.id.share_label);
            ViewUtils.setLabel(context, sharelabel, R.string.share, R.color.r_swipe);
            findViewById(R.id.Share_TextView).setOnClickListener(this);
            findViewById(R.id.Commont_TextView).setOnClickListener(this);
        }
        shareCount = findViewById(R.id.count);
        shareCount.setOnClickListener(this);
        shareCount.setVisibility(View.GONE);

        // The icon and label start out matching the stored favourite state. The favourite branch
        // in onClick swaps them in the same pairs: favicon_label with unstar, and c_favicon_label
        // with star.
        FavDBHelper dbHelper = new FavDBHelper(context);
        if (dbHelper.isFavourite(contentId)) {
            ViewUtils.setLabel(context, favouriteLabel, R.string.favicon_label, R.color.main_color);
            favouriteIcon.setBackgroundResource(R.drawable.unstar);
        } else {
            ViewUtils.setLabel(context, favouriteLabel, R.string.c_favicon_label, R.color.main_color);
            favouriteIcon.setBackgroundResource(R.drawable.star);
        }
        dbHelper.close();

        AppUtils.applySettings(userSettings, context);

        // The read record is inserted only when no record exists for this contentId, so reopening
        // an article adds no duplicate row.
        if (contentId != 0) {
            ReadRecord readRecord = new ReadRecord();
            readRecord.setContentId(contentId);
            readRecord.setStatus(0);
            readRecord.setRead(1);
            NewsDealDBHelper newsDealDBHelper = new NewsDealDBHelper(context);
            if (!newsDealDBHelper.exists(contentId)) {
                newsDealDBHelper.insert(readRecord);
            }
            newsDealDBHelper.close();
            loadArticle(contentId);
        } else {
            // With no content id there is nothing to load, so only message 2 is posted.
            AppUtils.sendMessage(handler, 2);
        }
    }

    /**
     * Field initialisers run at construction, before onCreate, so the handler already exists when
     * onCreate and loadArticle post to it.
     */
    Handler handler = new DetailHandler(this);

    @Override
    protected void onDestroy() {
        // Unregisters the activity and stops the share SDK started in onCreate before handing off
        // to the base class.
        ActivityRegistry.remove(this);
        ShareSDK.stopSDK(context);
        System.gc();
        super.onDestroy();
    }

    private WebSettings webSettings;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onClick(View v) {
        Intent intent = getIntent();
        // If currentItem is null the exception is swallowed and shareText stays a single space.
        // Otherwise it ends up as the item's summary.
        String shareText = " ";
        try{
            shareText = currentItem.getTitle() + "###" + currentItem.getUrl() + "###" + currentItem.getSummary();
            shareText = currentItem.getSummary();
        }catch (Exception e){
        }

        switch (v.getId()) {
            case R.id.count:
            case R.id.simplecomment:
            case R.id.Commont_TextView:
                // Comments need a content id and a loaded item. When either is missing, the user
                // gets a toast instead.
                if (contentId != 0 && !AppUtils.isNull(currentItem)) {
                    // Any of three conditions blocks comments: comments turned off on the item,
                    // turned off in user settings, or no topic id.
                    if (currentItem.getAllowComment() == 0 || userSettings.getCommentEnabled() == 0 || currentItem.getTopicId() == 0) {
                        AppUtils.showAlert(context, getString(R.string.error_comment_not_pre), context.getString(R.string.close));
                    } else {
                        // The comment-type setting picks which comment activity opens.
                        if (AppUtils.isEnabled(userSettings.getCommentType())) {
                            intent.setClass(context, DrabeTroCyComment.class);
                        } else {
                            intent.setClass(context, DrabeTroComment.class);
                        }
                        // The activity's own intent is reused, so its original extras, such as
                        // contentid, travel along with topicid and title.
                        intent.putExtra("topicid", currentItem.getTopicId());
                        intent.putExtra("title", currentItem.getTitle());
                        context.startActivity(intent);
                        Navigator.applyTransition(context, 0);
                    }
                } else {
                    toast.setText(R.string.pre_error_content);
                    toast.show();
                }

                break;
            case R.id.sinaweibon:
                intent.setClass(context, DrabeTroShare.class);
                intent.putExtra("transmitOrComent", 0);
                intent.putExtra("shareType", "sina");
                intent.putExtra("defaultContent", shareText);
                context.startActivity(intent);
                break;
            case R.id.tencentweibon:
                intent.setClass(context, DrabeTroShare.class);
                intent.putExtra("transmitOrComent", 0);
                intent.putExtra("shareType", "qq");
                intent.putExtra("defaultContent", shareText);
                context.startActivity(intent);
                break;
            case R.id.Share_TextView:
            case R.id.forward:
                if (contentId != 0 && !AppUtils.isNull(currentItem)) {
                    // Shares the summary held in shareText together with the item's url, thumbnail
                    // and title.
                    AppUtils.showShare(context, false,null,shareText,currentItem.getUrl() , currentItem.getThumb(), currentItem.getTitle());
                } else {
                    toast.setText(R.string.pre_error_content);
                    toast.show();
                }
                break;
            case R.id.sms:
                try {
                    // If no app handles the smsto: intent, the exception is caught and the
                    // pre_error_content toast is shown instead.
                    Uri uri = Uri.parse("smsto:");
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                    it.putExtra("sms_body", shareText);
                    context.startActivity(it);
                } catch (Exception e) {
                    toast.setText(R.string.pre_error_content);
                    toast.show();
                }
                break;
            case R.id.Email:
                Intent email = new Intent(Intent.ACTION_SEND);
                String[] emailReceiver = {"service@mail.example"};
                String[] emailCC = {"service@mail.example"};
                email.putExtra(Intent.EXTRA_EMAIL, emailReceiver);
                email.putExtra(Intent.EXTRA_CC, emailCC);
                email.putExtra(Intent.EXTRA_TEXT, shareText);
                email.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_title));
                email.setType("message/rfc822");
                startActivity(Intent.createChooser(email, context.getString(R.string.email_choose)));
                break;
            case R.id.favicon_icon:
            case R.id.favordownload:
                if (contentId != 0 && !AppUtils.isNull(currentItem)) {
                    // Builds the favourite from the item passed in the launch intent, then
                    // overwrites id, type, model id and title from the loaded article.
                    FavouriteItem item = new FavouriteItem(this.item);
                    item.setContentId(contentId);
                    item.setType(1);
                    item.setModelId(currentItem.getModelId());
                    item.setTitle(currentItem.getTitle());
                    try {
                        // The timestamp is passed as whole seconds since the epoch. If formatting
                        // throws, the favourite is stored without a time.
                        item.setTime(TimeUtils.formatTime(String.valueOf(System
                                .currentTimeMillis() / 1000)));
                    } catch (Exception e) {
                    }
                    FavDBHelper dbHelper = new FavDBHelper(context);
                    // Toggles the favourite: an existing favourite is removed, otherwise it is
                    // added. The icon and label change only when the database call reports
                    // success.
                    if (dbHelper.isFavourite(contentId)) {
                        if (dbHelper.removeFavourite(contentId)) {
                            toast.setText(R.string.favdownresult);
                            ViewUtils.setLabel(context, favouriteLabel, R.string.c_favicon_label, R.color.main_color);
                            favouriteIcon.setBackgroundResource(R.drawable.star);
                        }
                    } else {
                        if (dbHelper.addFavourite(item)) {
                            toast.setText(R.string.favupresult);
                            ViewUtils.setLabel(context, favouriteLabel, R.string.favicon_label, R.color.main_color);
                            favouriteIcon.setBackgroundResource(R.drawable.unstar);
                        }
                    }
                    dbHelper.close();
                    // The toast is shown whatever the outcome. When the add or remove returned
                    // false, it shows whatever text it held before.
                    toast.show();
                } else {
                    toast.setText(R.string.pre_error_content);
                    toast.show();
                }

                break;
            case R.id.home:
                Navigator.goBack(context);
                break;
            case R.id.reloadButton:
                if(AppUtils.isNetworkAvailable(context)){
                    // Comment state is reset before the reload so it starts fresh for the reloaded
                    // article.
                    commentController.reset();
                    loadArticle(contentId);
                }
                else {
                    AppUtils.sendMessage(handler, 4);
                }
                break;
            case R.id.rightswipe:
                Navigator.goBack(context);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back steps through the WebView's own page history first and leaves the screen only when
        // there is none.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            Navigator.goBack(context);
        } else {
            // Keys other than back return false and are not passed to the superclass.
            handled = false;
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    // A horizontal swipe to the right goes back, one to the left opens the comments.
    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouch(View v, MotionEvent event) {
        // The activity's default touch handling gives the starting result; a recognised swipe
        // overrides it with true.
        boolean handled = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AppUtils.log("lastTouchX" + touchDownX);
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchStartX = event.getX();
                touchStartTime = event.getEventTime();
                scrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                scrolling = hasMoved(event);
                break;
            case MotionEvent.ACTION_UP:
                float touchEndX = event.getX();
                long touchEndTime = event.getEventTime();
                // A swipe needs more than 200px of horizontal travel and under 100px of vertical
                // drift. For example, down at (100, 500) and up at (350, 540) gives 250 and 40, so
                // it counts as a right swipe and goes back.
                float distance = Math.abs(touchStartX - touchEndX);
                float distanceY = Math.abs(touchDownY - event.getY());
                AppUtils.log("Touch Event========Distance: " + distance + "px" + " Time: "
                        + (touchEndTime - touchStartTime) + "ms");
                // Rightward travel (end X greater than start X) goes back. Leftward travel with
                // the same thresholds opens comments.
                if ((touchStartX < touchEndX) && (distance > 200.0f)
                        && distanceY < 100.0f) {
                    Navigator.goBack(context);
                    handled = true;
                } else if ((touchStartX > touchEndX) && (distance > 200.0f)
                        && distanceY < 100.0f) {
                    // Here the blocked cases are silent: unlike the comment button, no alert is
                    // shown.
                    if (contentId != 0 && !AppUtils.isNull(currentItem)) {
                        if (currentItem.getAllowComment() == 0
                                || userSettings.getCommentEnabled() == 0
                                || currentItem.getTopicId() == 0) {
                        } else {
                            Intent intent = getIntent();
                            if (AppUtils.isEnabled(userSettings.getCommentType())) {
                                intent.setClass(context, DrabeTroCyComment.class);
                            } else {
                                intent.setClass(context, DrabeTroComment.class);
                            }
                            intent.putExtra("title", currentItem.getTitle());
                            intent.putExtra("topicid", currentItem.getTopicId());
                            context.startActivity(intent);
                            Navigator.applyTransition(context, 0);
                        }
                    }
                    // A left swipe is consumed even when comments are blocked or the article is
                    // not loaded.
                    handled = true;
                }
                break;
        }
        return handled;
    }

    private boolean scrolling = false;

    // A touch counts as moving once it has drifted more than 10px horizontally.
    private boolean hasMoved(MotionEvent ev) {
        // The result is sticky: once scrolling is true it stays true until the next ACTION_DOWN
        // resets it.
        return scrolling || Math.abs(ev.getX() - touchDownX) > 10;
    }

    /**
     * Animates translationY back to 0, returning the view to its laid-out position.
     */
    private ObjectAnimator moveToOrigin(View view) {
        return animateTranslationY(view, view.getTranslationY(), 0);
    }

    /**
     * Static nested class holding an explicit reference to the activity; it forwards file-chooser
     * requests to the activity's pending-callback fields.
     */
    static class ArticleWebChromeClient extends WebChromeClient {
        private final DrabeTroArticaleDetail detail;

        ArticleWebChromeClient(DrabeTroArticaleDetail detail) {
            this.detail = detail;
        }

        /**
         * Returning true tells the WebView the activity has taken the callback and will answer it
         * in onActivityResult.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            detail.openImageChooser(filePathCallback);
            return true;
        }

        // The older one-file form, whose result comes back under request code 1.
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            detail.fileCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
            detail.startActivityForResult(Intent.createChooser(i, "Image Chooser"), 1);
        }
    }

    /**
     * Slides the bottom bar on scroll. Downward scrolling (positive dy) pushes it away, upward
     * scrolling brings it back, and dy of 0 leaves it where it is.
     */
    static class ArticleScrollCallback implements ArticleWebView.OnScrollChangedCallback {
        private final DrabeTroArticaleDetail detail;

        ArticleScrollCallback(DrabeTroArticaleDetail detail) {
            this.detail = detail;
        }

        @Override
        public void onScroll(int dx, int dy) {
            if (dy > 0) {
                detail.moveToTop(detail.bottomBar);
            } else if (dy < 0) {
                detail.moveToOrigin(detail.bottomBar);
            }
        }
    }
}
