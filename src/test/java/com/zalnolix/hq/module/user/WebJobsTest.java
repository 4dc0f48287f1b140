/*
 * Robolectric tests cover the VIP web page reached through single sign-on, the WebView bridge of
 * WebJSActivity, and the plain page of WebUrlActivity. userCentre() seeds a VIP user and sets the
 * app's TGT and ST. Clicking the VIP row then either launches WebJSActivity with a ticketed URL or
 * shows the invalid-login dialog. Robolectric's WebView does not fetch pages, so page() fetches
 * the loaded URL through the app's own HTTP client to check what the server returns. The bridge is
 * driven by calling the shadow's WebViewClient directly.
 */
package com.zalnolix.hq.module.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.R;
import com.zalnolix.hq.TestBackend;
import com.zalnolix.hq.http.ZalnolixHttp;
import com.zalnolix.hq.module.mine.UserCenterActivity;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.widget.WebUrlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import backend.Account;
import backend.Store;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VIP page behind the single sign-on, a simple page, and the VIP page's call for a recharge. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** The page as the WebView would get it: the app's own URL reaches the backend replacement through the setting. */
    private static String page(String url) throws IOException {
        // Using ZalnolixHttp.client() routes the app's own URL to TestBackend; the result is the
        // status code, a space, and the body.
        try (Response response = ZalnolixHttp.client().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.code() + " " + response.body().string();
        }
    }

    /** The user centre of a VIP3 user; with tgtForgotten the ST holds but the passport no longer knows the TGT. */
    private static UserCenterActivity userCentre(String phone, boolean tgtForgotten) {
        // Level 3 with a membership end in the future makes the account a current VIP3.
        Account account = Store.addAccount(phone, "secret1");
        account.levelNum = 3;
        // Thirty days is 30 × 24 × 3600 × 1000 = 2,592,000,000 ms, more than an int holds, so the
        // arithmetic starts from the long 30L.
        account.vipUntil = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        String tgt = Store.login(phone, "secret1");
        // When forgotten, the TGT is one the passport never issued, and the ST is a real one made
        // from the valid TGT. Otherwise the real TGT is kept, and the empty ST makes the screen
        // get a ticket itself.
        HQApplication.getIns().setTgt(tgtForgotten ? "TGT-forgotten" : tgt);
        HQApplication.getIns().setST(tgtForgotten ? Store.serviceTicket(tgt) : "");
        SPUtils.put(HQApplication.getIns(), "account", phone);
        return Robolectric.buildActivity(UserCenterActivity.class).setup().get();
    }

    @Test
    public void vipPageOpensSignedOnAndCanAskForARecharge() throws IOException {
        UserCenterActivity centre = userCentre("13900560101", false);
        // The click exchanges the ticket asynchronously before launching, so the test waits for
        // the launch.
        centre.findViewById(R.id.rlVip).performClick();
        TestBackend.await(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertEquals(WebJSActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("postUrl");
        // The ticket travels as an ST- query parameter on the VIP URL, and the server answers it
        // with this user's phone and level.
        assertTrue(url, url.startsWith("http://m.shop.example/vip?ticket=ST-"));

        WebJSActivity vip = Robolectric.buildActivity(WebJSActivity.class, intent).setup().get();
        WebView webView = vip.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(url, shadow.getLastLoadedUrl());
        String html = page(url);
        assertTrue(html, html.startsWith("200 ") && html.contains("13900560101") && html.contains("VIP3"));

        // Finishing a page makes the activity call the page's init through a javascript: URL.
        shadow.getWebViewClient().onPageFinished(webView, url);
        assertEquals("javascript:OBJC.executeJs(\"init\",\"{}\");", shadow.getLastLoadedUrl());
        // The bridge URL carries percent-encoded JSON; action open with target recharge launches
        // RechargeActivity.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView,
                "http://objc/%7B%22action%22%3A%22open%22%2C%22target%22%3A%22recharge%22%7D");
        assertEquals(RechargeActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());

        // A rule without a target does nothing; a link keeps its query's encoding; Back steps back in the page only.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://objc/%7B%22action%22%3A%22open%22%7D");
        // Ordinary links are loaded as given, so the %2B and %26 in the query stay encoded.
        assertNull(shadowOf(vip).getNextStartedActivity());
        String link = "http://m.shop.example/vip/cards?q=a%2Bb%26c";
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, link);
        assertEquals(link, shadow.getLastLoadedUrl());
        shadow.setCanGoBack(true);
        // The WebView hands its key events to this listener on a device; Robolectric's WebView does not.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        // With a page to go back to, Back is consumed by the WebView listener and does not finish
        // the activity.
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(vip.isFinishing());
    }

    @Test
    public void aFailedTicketExchangeShowsTheLoginInvalidDialog() {
        UserCenterActivity centre = userCentre("13900560102", true);
        // Clearing earlier dialogs keeps one left over from a previous test from satisfying the
        // wait.
        ShadowDialog.reset();
        centre.findViewById(R.id.rlVip).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("令牌失效请重新登录!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(centre).getNextStartedActivity());
    }

    @Test
    public void simplePageShowsItsTitleAndLoadsItsUrl() throws IOException {
        Intent intent = new Intent(HQApplication.getIns(), WebUrlActivity.class)
                .putExtra("title", "用户协议").putExtra("posturl", "http://m.shopapp.example/agreement");
        WebUrlActivity agreement = Robolectric.buildActivity(WebUrlActivity.class, intent).setup().get();
        assertEquals("用户协议", ((com.zalnolix.hq.widget.HQToolbar) agreement.findViewById(R.id.tbBKToolbar)).getTvTitle().getText().toString());
        String url = shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("http://m.shopapp.example/agreement", url);
        // The server answers the agreement URL with an HTML page whose title matches the toolbar
        // title.
        assertTrue(page(url).startsWith("200 <!DOCTYPE html><html><head><meta charset='utf-8'><title>用户协议</title>"));
    }
}
