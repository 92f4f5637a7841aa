/*
 * Runs Robolectric screen tests against the stub news server: the server starts once per test
 * class on a free loopback port, and before each test its URL is stored under the "server"
 * preference. Tests open the article screen with open, which builds the activity and waits until
 * no ArticleLoader thread is alive. They then read what it shows through helpers over the web
 * view, text views and latest toast.
 */
package com.drabetro.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import newsserver.NewsServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Paths;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** Runs the screens in Robolectric against the stub news server over the sample folder. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    static HttpServer server;
    Context app;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port; pointAtServer reads the real one back from
        // the server address.
        server = NewsServer.start(Paths.get("stubs/news"), 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void pointAtServer() {
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the URL is stored before a test builds any screen.
        settings().putString("server", "http://localhost:" + server.getAddress().getPort() + "/").commit();
    }

    SharedPreferences.Editor settings() {
        return PreferenceManager.getDefaultSharedPreferences(app).edit();
    }

    void network(boolean up) {
        NetworkInfo info = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        shadowOf(info).setConnectionStatus(up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /** Opens the article screen (content id 0: none) and waits for the load. */
    DrabeTroArticaleDetail open(int contentId, boolean offline) {
        Intent intent = new Intent(app, DrabeTroArticaleDetail.class).putExtra("contentid", contentId)
                .putExtra("offlilne", offline);
        DrabeTroArticaleDetail detail = Robolectric.buildActivity(DrabeTroArticaleDetail.class, intent).setup().get();
        settleLoads();
        return detail;
    }

    static void settleLoads() {
        // Loads are settled once no live thread is an ArticleLoader.
        settle(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof ArticleLoader));
    }

    /** Runs the main looper until done holds, 5 s at most. */
    static void settle(BooleanSupplier done) {
        // At most 250 rounds of a 20 ms park (250 × 20 ms = 5 s), each idling the main looper so
        // results posted by loader threads run.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(20_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final idle runs work posted after the condition became true, and also runs when the
        // time limit is hit.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String page(DrabeTroArticaleDetail detail) {
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(detail.webView).getLastLoadDataWithBaseURL();
        // Null means the web view was never given data.
        return page == null ? null : page.data;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).isShown();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
