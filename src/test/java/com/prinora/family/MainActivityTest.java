package com.prinora.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String LAUNCH_URL = "file:///android_asset/www/index.html";
    static final String ERROR_URL = "file:///android_asset/404.html";

    MainActivity activity;
    WebView webView;
    ShadowWebView shadowWebView;

    @Before
    public void start() {
        start(new Intent());
    }

    void start(Intent intent) {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        webView = activity.findViewById(100); // the id CordovaActivity gives its web view
        shadowWebView = shadowOf(webView);
    }

    int overlayVisibility() {
        // the overlay's image and text are the last views added to the decor view
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 2).getVisibility();
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    void receiveError(boolean mainFrame) {
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("isForMainFrame") ? mainFrame : Uri.parse("http://x/"));
        shadowWebView.getWebViewClient().onReceivedError(webView, request, new WebResourceError() {
            public int getErrorCode() {
                return -2;
            }

            public CharSequence getDescription() {
                return "offline";
            }
        });
    }

    @Test
    public void startShowsOverlayAndLoadsLaunchPage() {
        assertEquals(LAUNCH_URL, shadowWebView.getLastLoadedUrl());
        assertEquals(View.VISIBLE, overlayVisibility());
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        start(new Intent().putExtra("cdvStartInBackground", true));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void pageFinishedHidesOverlayAndCancelsTimeout() {
        idle(4);
        shadowWebView.getWebViewClient().onPageFinished(webView, LAUNCH_URL);
        idle(1);
        assertEquals(View.VISIBLE, overlayVisibility());
        assertEquals(LAUNCH_URL, shadowWebView.getLastLoadedUrl());
        idle(1);
        assertEquals(View.INVISIBLE, overlayVisibility());
        idle(5);
        assertEquals(LAUNCH_URL, shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void noPageFinishedLoadsErrorPageAfterTimeout() {
        idle(4);
        assertEquals(LAUNCH_URL, shadowWebView.getLastLoadedUrl());
        idle(1);
        assertEquals(ERROR_URL, shadowWebView.getLastLoadedUrl());
        idle(2);
        assertEquals(View.INVISIBLE, overlayVisibility());
    }

    @Test
    public void onlyMainFrameErrorLoadsErrorPage() {
        receiveError(false);
        assertEquals(LAUNCH_URL, shadowWebView.getLastLoadedUrl());
        receiveError(true);
        assertEquals(ERROR_URL, shadowWebView.getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refreshFromPageReloadsLaunchPage() {
        idle(7);
        ((MainActivity) shadowWebView.getJavascriptInterface("wst")).refresh();
        assertEquals(LAUNCH_URL, shadowWebView.getLastLoadedUrl());
        assertEquals(View.VISIBLE, overlayVisibility());
        idle(5);
        assertEquals(ERROR_URL, shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void backKeyMovesTaskBack() {
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }
}
