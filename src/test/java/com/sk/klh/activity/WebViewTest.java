/*
 * Checks the three web screens: the news tab, WebViewActivity opened from a chat link, and
 * MyWebViewActivity opened from a pushed report. Each one starts an automatic pull-to-refresh that
 * loads a URL. assertLoadedAndRefreshEnds compares that URL (with the session token for the news
 * tab and the chat link), reports the page as finished and runs the looper until the refresh
 * header closes. assertBackGoesBackAPage fakes a two-entry history to show that Back steps back
 * rather than closing the screen. runFor advances time step by step, because the pull-to-refresh
 * library keeps reposting work.
 */
package com.sk.klh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.sk.klh.ServerTestBase;
import com.sk.klh.config.HealthApi;
import com.sk.klh.dialog.ChatWebChromeClient;
import com.sk.klh.fragment.NewsFragment;
import com.sk.reminder.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.net.URLEncoder;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowJsPromptResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

/** The news tab, the chat link's page (WebViewActivity) and the pushed report's page (MyWebViewActivity). */
public class WebViewTest extends ServerTestBase {

    @Test
    public void newsTabLoadsThePageWithTheTokenAndItsRefreshEnds() throws Exception {
        logIn("13900000000", "abc123");
        // HomeActivity opens on another tab; the news tab is clicked and given time for its
        // fragment transaction and its automatic refresh to begin.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.news).performClick();
        runFor(200);
        NewsFragment news = null;
        // Fragments are searched by type, and the last NewsFragment in the list is the one that is
        // kept.
        for (Object f : home.getSupportFragmentManager().getFragments()) {
            news = f instanceof NewsFragment ? (NewsFragment) f : news;
        }
        // The token is URL-encoded in the expected URL, so a token containing reserved characters
        // is compared in its encoded form.
        assertLoadedAndRefreshEnds((WebView) news.getView().findViewById(R.id.webView), (PtrFrameLayout) news.getView(),
                "https://www.health.example/psnapp/yst/a_index.do?token=" + URLEncoder.encode(HealthApi.token, "UTF-8"));
    }

    @Test
    public void chatLinkLoadsWithTheTokenAndItsRefreshEnds() throws Exception {
        logIn("13900000000", "abc123");
        String link = HealthApi.server + "files/report.html?msgId=1";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("link", link)).setup().get();
        runFor(200);
        // The token is appended with & because the link already has a query, and an _f=1 parameter
        // follows it.
        assertLoadedAndRefreshEnds(page.webView, page.refreshLayout,
                link + "&token=" + URLEncoder.encode(HealthApi.token, "UTF-8") + "&_f=1");

        ShadowWebView web = shadowOf(page.webView);
        // Pages under files/ load in the WebView (false), while notify.html is taken by the app
        // (true) and the screen stays open, as the Back check after it shows.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, HealthApi.server + "files/next.html"));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, HealthApi.server + "notify.html"));
        assertBackGoesBackAPage(page, page.webView);
        // chat.html is taken by the app as well, and it also finishes the activity.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, HealthApi.server + "chat.html"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void reportLinkLoadsAndItsRefreshEnds() throws Exception {
        // No login happens here, and the report link is expected to load exactly as given, with no
        // token added.
        String link = HealthApi.server + "files/report.html?msgId=2";
        MyWebViewActivity page = Robolectric.buildActivity(MyWebViewActivity.class,
                new Intent().putExtra("link", link)).setup().get();
        runFor(200);
        assertLoadedAndRefreshEnds(page.webView, page.refreshLayout, link);
        assertBackGoesBackAPage(page, page.webView);
    }

    @Test
    public void aPromptClosedByATapOutsideGivesThePageNoAnswer() throws Exception {
        MyWebViewActivity page = Robolectric.buildActivity(MyWebViewActivity.class,
                new Intent().putExtra("link", HealthApi.server + "files/report.html?msgId=2")).setup().get();
        // A prompt dialog cancelled by a tap outside has to cancel the JsPromptResult, so that the
        // page's prompt call gets no answer instead of a value.
        JsPromptResult result = ShadowJsPromptResult.newInstance();
        new ChatWebChromeClient().onJsPrompt(page.webView, HealthApi.server, "姓名？", "", result);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ShadowJsPromptResult) Shadow.extract(result)).wasCancelled());
    }

    /** A second page loaded (Robolectric's WebView keeps no history of its own), Back goes back a page and the screen stays. */
    private static void assertBackGoesBackAPage(Activity page, WebView webView) {
        ShadowWebView web = shadowOf(webView);
        String first = web.getLastLoadedUrl();
        // Robolectric records loadUrl but keeps no back stack, so both entries are pushed into the
        // shadow history by hand to give Back a page to return to.
        web.pushEntryToHistory(first);
        webView.loadUrl(HealthApi.server + "files/next.html");
        web.pushEntryToHistory(HealthApi.server + "files/next.html");
        // Both the down and the up events are dispatched, as a real key press would send them.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Exactly one goBack call must be made, after which the shadow reports the first URL as
        // the current one.
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(first, webView.getOriginalUrl());
        assertFalse(page.isFinishing());
    }

    /** The auto refresh has loaded the URL; Robolectric's WebView loads nothing, so the page is finished here. */
    private static void assertLoadedAndRefreshEnds(WebView webView, PtrFrameLayout refresh, String url) {
        ShadowWebView web = shadowOf(webView);
        assertEquals(url, web.getLastLoadedUrl());
        // The refresh must still be running after the load, because the Robolectric WebView never
        // finishes a page by itself.
        assertTrue(refresh.isRefreshing());
        // Calling onPageFinished on the screen's own client is what ends the refresh; running one
        // second of looper time lets the header animate closed.
        web.getWebViewClient().onPageFinished(webView, url);
        runFor(1000);
        assertFalse(refresh.isRefreshing());
    }

    /**
     * Runs the main looper through the given time one task a step: ultra-ptr's scroll checker posts itself again
     * without delay, so idle and idleFor would never end while it scrolls.
     */
    private static void runFor(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Each step advances the clock by 10 ms and runs a single task, so runFor(200) runs at
        // most 20 tasks, and delayed tasks become due as the clock moves.
        for (long t = 0; t < millis; t += 10) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            looper.runOneTask();
        }
    }
}
