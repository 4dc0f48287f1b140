/*
 * Exercises the goods details screens, the review list, the order page and paying from the balance
 * through real HTTP to the Backend. Helpers find a period in the Backend catalog, create and log
 * in an account, open an activity with extras and wait until its data has shown. Others read text,
 * consume the next started intent and pick an amount from the quantity popup. Every wait goes
 * through TestBackend.await or settle, so answers from worker threads land on the main looper
 * before the assertions run.
 */
package com.zalnolix.hq.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.R;
import com.zalnolix.hq.TestBackend;
import com.zalnolix.hq.module.home.newdetails.NewDetailsActivity;
import com.zalnolix.hq.module.user.LoginActivity;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.utils.vertical.VerticalViewPager;
import com.zalnolix.hq.widget.WebUrlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backend.Account;
import backend.Catalog;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods details, reviews, the order page and the subscription paid from 余额, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class DetailsJobsTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** The open (or the first ended) period of a goods; goods 101 has 5 reviews, 104 none, 304 has 22. */
    private static Catalog.Goods period(String goodsId, boolean open) {
        // Returns the first catalog entry with this goodsId and open state, and fails naming the
        // goodsId when none matches.
        for (Catalog.Goods g : TestBackend.start().catalog().goods(null, null, "", "")) {
            if (g.goodsId.equals(goodsId) && g.open() == open) {
                return g;
            }
        }
        throw new AssertionError(goodsId);
    }

    /**
     * The balance is set straight on the Store account. The ticket from Store.login, together with
     * the phone stored under the account preference, makes the app see a logged-in user.
     */
    private static Account login(String phone, double balance) {
        Account account = Store.addAccount(phone, "secret1");
        account.balance = balance;
        HQApplication.getIns().setTgt(Store.login(phone, "secret1"));
        SPUtils.put(HQApplication.getIns(), "account", phone);
        return account;
    }

    private static <T extends Activity> T open(Class<T> type, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup runs the activity through create, start and resume, so its first requests are
        // already sent on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static DetailsActivity details(Catalog.Goods g) {
        DetailsActivity activity = open(DetailsActivity.class, new Intent().putExtra("goods_id", g.id).putExtra("goodsNo", g.goodsNo));
        // The pay button turning visible is taken as the sign that the period's details have
        // arrived.
        TestBackend.await(() -> activity.findViewById(R.id.details_pay).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static PayDetailsActivity pay(Catalog.Goods g, String number) {
        PayDetailsActivity activity = open(PayDetailsActivity.class, new Intent().putExtra("goodsId", g.id).putExtra("number", number));
        TestBackend.await(() -> text(activity, R.id.home_title).startsWith(g.name));
        return activity;
    }

    private static String text(Object parent, int id) {
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Consumes the intent; with no start pending the intent is null and getComponent throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static PopupWindow awaitPopup(PopupWindow previous) {
        // Waits for a showing popup other than previous. Callers pass the latest popup from before
        // their click, or null when none has opened, so an older popup is not taken.
        TestBackend.await(() -> latestPopup() != previous
                && latestPopup().isShowing());
        return latestPopup();
    }

    /** Picks an amount in the shown quantity popup. */
    private static void pick(PopupWindow popup, String amount) {
        GridView grid = popup.getContentView().findViewById(R.id.pop_grdview);
        for (int i = 0; i < grid.getCount(); i++) {
            // Items are compared with equals against the label, so the grid's items must be these
            // strings; performItemClick is given no view.
            if (amount.equals(grid.getItemAtPosition(i))) {
                grid.performItemClick(null, i, i);
            }
        }
    }

    private static void awaitToast(String text) {
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static boolean shows(View view, String text) {
        // Searches the tree depth-first for a shown TextView with exactly this text.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void detailsShowThePeriodAndItsFirstReviewWhoseImagesOpenThePreview() {
        Catalog.Goods g = period("101", true);
        DetailsActivity a = details(g);
        assertEquals("立即认购", text(a, R.id.details_pay));
        assertEquals(g.name + " " + g.properties, text(a, R.id.details_title));
        // The price shows two decimals, and the indicator 1/3 matches the three banner pages.
        assertEquals("1499.00", text(a, R.id.details_price));
        assertEquals("1/3", text(a, R.id.details_number));
        assertEquals(3, ((ViewPager) a.findViewById(R.id.banner_viewpager)).getAdapter().getCount());
        // Reviews come in a separate answer, so their count is awaited on its own.
        TestBackend.await(() -> text(a, R.id.details_assess_number).equals("BK买家评论(5)"));
        assertEquals("买家1001", text(a, R.id.assess_name));

        RecyclerView strip = a.findViewById(R.id.assess_rcy);
        TestBackend.await(() -> strip.findViewHolderForAdapterPosition(1) != null);
        // The image of the second thumbnail opens a preview of two images, with the second one
        // current.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.assess_imageview).performClick();
        Intent preview = next(a, PreviewActivity.class);
        ViewPager pager = open(PreviewActivity.class, preview).findViewById(R.id.preview_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        a.findViewById(R.id.details_assess_layout).performClick();
        // The extra named goodsNo carries the goods' goodsId, not its goodsNo.
        assertEquals(g.goodsId, next(a, AssessActivity.class).getStringExtra("goodsNo"));
    }

    @Test
    public void reviewsShowTheRatiosPageOnAtTheBottomAndSayWhenThereAreNone() {
        AssessActivity a = open(AssessActivity.class, new Intent().putExtra("goodsNo", period("304", true).goodsId));
        RecyclerView list = a.findViewById(R.id.assess_recylist);
        // Waiting for 22 items and a bound first row means the first page and its header are
        // shown. 86% is the share of reviews that are not bad: (16 + 3) / 22 ≈ 0.864.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 22 && list.findViewHolderForAdapterPosition(0) != null);
        // 16 good, 3 normal and 3 bad of 22
        assertEquals("86%", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvGoodsAssessSatisfactionDegree));
        // Scrolled down step by step, as a finger would, to the bottom, then up and down again while
        // the next page is on its way.
        for (int i = 0; i < 200 && list.canScrollVertically(1); i++) {
            // The loop stops once the list cannot scroll down, after at most 200 steps of 100 px.
            // The 600 px up and down afterwards reach the bottom again while the next page is
            // still loading.
            list.scrollBy(0, 100);
        }
        list.scrollBy(0, -600);
        list.scrollBy(0, 600);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 24);
        TestBackend.settle();
        // Two more items arrive, and after settle the count is still 24, so reaching the bottom
        // twice did not load the page twice.
        assertEquals(24, list.getAdapter().getItemCount());
        // Row 0, bound after the type of the last row was asked, still shows the header's 86%.
        assertEquals("86%", text(TestBackend.bindAfter(list, 0, 23).itemView, R.id.tvGoodsAssessSatisfactionDegree));

        // Closed while its reviews are on their way: the closed screen is not called back.
        int toasts = ShadowToast.shownToastCount();
        // Only a toast would show a call back here, so the count taken before must be unchanged
        // once settle has let the answer land.
        synchronized (Store.class) {
            Robolectric.buildActivity(AssessActivity.class, a.getIntent()).setup().pause().stop().destroy();
        }
        TestBackend.settle();
        assertEquals(toasts, ShadowToast.shownToastCount());

        // With no reviews, the empty message is searched for as shown text anywhere in the window.
        AssessActivity none = open(AssessActivity.class, new Intent().putExtra("goodsNo", period("104", true).goodsId));
        TestBackend.await(() -> shows(none.getWindow().getDecorView(), "该商品暂时没有评论"));
    }

    @Test
    public void deliveryPopupNoticeAndPictureTextPage() {
        Catalog.Goods g = period("101", true);
        DetailsActivity a = details(g);
        a.findViewById(R.id.details_sendtime_layout).performClick();
        PopupWindow pop = latestPopup();
        assertTrue(pop.isShowing());
        // The date is formatted from the goods' deliveryDate in milliseconds, using the default
        // locale and time zone.
        assertEquals("该货权对应商品的到货日期为：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(g.deliveryDate))
                + "，到货后1-3天发货。", text(pop.getContentView(), R.id.time_title));
        // The acknowledge button in the popup dismisses it.
        pop.getContentView().findViewById(R.id.ikonw).performClick();
        assertFalse(pop.isShowing());

        a.findViewById(R.id.details_xuzhi_layout).performClick();
        Intent notice = next(a, WebUrlActivity.class);
        assertEquals("认购须知", notice.getStringExtra("title"));
        // The notice opens in WebUrlActivity with its title and a URL ending in
        // /subscription-notice.
        assertTrue(notice.getStringExtra("posturl").endsWith("/subscription-notice"));

        String page = TestBackend.start().url("/h5/imagedetail/" + g.goodsNo);
        // The picture-text tab shows the in-page WebView loading the Backend page for this
        // goodsNo; the goods tab hides it again.
        a.findViewById(R.id.details_detailstext).performClick();
        WebView web = a.findViewById(R.id.myWebView);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        a.findViewById(R.id.details_goodstext).performClick();
        assertEquals(View.GONE, web.getVisibility());

        // pull up past the end of the goods page
        a.findViewById(R.id.msvComParOne).scrollTo(0, 100000);
        // Scrolling far past the content puts the goods page at its end before the drag.
        View pull = a.findViewById(R.id.putlmComPar);
        long t = SystemClock.uptimeMillis();
        // Events 20 ms apart drag from y 400 up to y 100. A 20 px move starts the gesture and 280
        // px more pull up by 300 px in all before release.
        float[] ys = {400, 380, 100, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
        }
        // The pulled-up state changes the label and shows the second page, whose first child
        // WebView has loaded the same page.
        assertEquals("下拉收起商品详情", text(a, R.id.detailes_up));
        assertEquals(View.VISIBLE, a.findViewById(R.id.text_down).getVisibility());
        WebView below = (WebView) ((ViewGroup) a.findViewById(R.id.llComParTwo)).getChildAt(0);
        assertEquals(page, shadowOf(below).getLastLoadedUrl());
    }

    @Test
    public void loggedOutPayOpensLoginAndAnEndedPeriodLeadsToTheLatest() {
        DetailsActivity a = details(period("101", true));
        a.findViewById(R.id.details_pay).performClick();
        // Paying while logged out opens the login screen, marked with the caller's name, and shows
        // a toast.
        assertEquals("DetailsActivity", next(a, LoginActivity.class).getStringExtra("detaile_mrk"));
        assertEquals("请您先进行登录", ShadowToast.getTextOfLatestToast());

        DetailsActivity ended = details(period("101", false));
        // An ended period's button offers the latest period instead of paying.
        assertEquals("已结束，前往最新一期", text(ended, R.id.details_pay));
        ended.findViewById(R.id.details_pay).performClick();
        // Its click opens DetailsActivity for the open period of the same goods and finishes this
        // one.
        assertEquals(period("101", true).id, next(ended, DetailsActivity.class).getStringExtra("goods_id"));
        assertTrue(ended.isFinishing());
        TestBackend.settle();
        // After settle the finished screen's button stays hidden, so no late answer shows it
        // again.
        assertEquals(View.GONE, ended.findViewById(R.id.details_pay).getVisibility());
    }

    @Test
    public void pickAQuantityConfirmTheOrderAndPayFromTheBalance() {
        Account account = login("13800008801", 10000);
        Catalog.Goods g = period("101", true);
        DetailsActivity a = details(g);
        a.findViewById(R.id.details_pay).performClick();
        // Null is passed as previous because no popup has opened earlier in this test.
        pick(awaitPopup(null), "2");
        assertEquals("已选数量", text(a, R.id.number_text));
        // The details screen shows the chosen amount and then starts the order page with it.
        assertEquals("x2", text(a, R.id.details_choose_number));
        Intent order = next(a, PayDetailsActivity.class);
        assertEquals(g.id, order.getStringExtra("goodsId"));

        PayDetailsActivity p = pay(g, order.getStringExtra("number"));
        // The order page shows the balance of 10000, no earnings, and 2 × 1499 = 2998 to pay.
        assertEquals("余额  ￥10000.00", text(p, R.id.home_yue));
        assertEquals("收益  ￥0.00", text(p, R.id.home_caifu));
        assertEquals("￥2998.00元", text(p, R.id.home_xuzhi));
        // The details popup is still the latest one, so awaitPopup must skip it to find the order
        // page's own popup.
        PopupWindow before = latestPopup();
        p.findViewById(R.id.details_choose_layout).performClick();
        pick(awaitPopup(before), "5");
        // Picking 5 recounts the total to 5 × 1499 = 7495.
        assertEquals("￥7495.00元", text(p, R.id.home_xuzhi));

        p.findViewById(R.id.details_pay).performClick();
        // The order page finishes once the payment has gone through. The balance falls from 10000
        // to 2505 and one subscription of 5 is stored.
        TestBackend.await(p::isFinishing);
        assertEquals(2505, account.balance, 0.001);
        assertEquals(5, account.subscriptions.get(0).amount);
        PaySuccessActivity s = open(PaySuccessActivity.class, next(p, PaySuccessActivity.class));
        assertEquals(g.name, text(s, R.id.success_title));
        assertEquals("余额 ¥7495.00元", text(s, R.id.paysuccess_profit));
        // Leaving the success screen also finishes the details screen that started the order.
        s.findViewById(R.id.paysuccess_go).performClick();
        TestBackend.await(a::isFinishing);
        assertTrue(s.isFinishing());
    }

    @Test
    public void payRefusesMoreThanTheBalanceAndAnEndedPeriodWithTheServersMessage() {
        Account account = login("13800008802", 100);
        PayDetailsActivity p = pay(period("101", true), "1");
        p.findViewById(R.id.details_pay).performClick();
        // The refusal names both amounts, 1499 to pay against 100 held. Nothing is charged and the
        // order page stays open.
        awaitToast("余额不足，本次需支付1499.00元，账户余额100.00元");
        assertEquals(100, account.balance, 0.001);
        assertTrue(account.subscriptions.isEmpty());
        assertFalse(p.isFinishing());

        // With the balance raised, only the ended period can be the reason for the second refusal.
        account.balance = 100000;
        PayDetailsActivity ended = pay(period("101", false), "1");
        ended.findViewById(R.id.details_pay).performClick();
        awaitToast("本期认购已结束");
        assertTrue(account.subscriptions.isEmpty());
    }

    @Test
    public void verticalDetailsLoadTheSamePeriodAndPageDownToThePictureText() {
        Catalog.Goods g = period("104", true);
        DetailsNewActivity a = open(DetailsNewActivity.class, new Intent().putExtra("goods_id", g.id).putExtra("goodsNo", g.goodsNo));
        // The no-review view turning visible marks that this period's data and its empty review
        // list have arrived.
        TestBackend.await(() -> a.findViewById(R.id.detailes_no_assess).getVisibility() == View.VISIBLE);
        assertEquals("立即认购", text(a, R.id.details_pay));
        // The vertical screen pads its title with eleven spaces before the name and properties.
        assertEquals("           " + g.name + " " + g.properties, text(a, R.id.details_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.kij_img).getVisibility());

        a.findViewById(R.id.details_detailstext).performClick();
        // The picture-text tab moves the vertical pager to its second page and loads the
        // picture-text page into the first child of llComParTwo.
        assertEquals(1, ((VerticalViewPager) a.findViewById(R.id.verticalViewPager)).getCurrentItem());
        assertEquals(View.VISIBLE, a.findViewById(R.id.text_down).getVisibility());
        WebView below = (WebView) ((ViewGroup) a.findViewById(R.id.llComParTwo)).getChildAt(0);
        assertEquals(TestBackend.start().url("/h5/imagedetail/" + g.goodsNo), shadowOf(below).getLastLoadedUrl());

        // NewDetailsActivity opens with no extras and still has its pager.
        assertNotNull(open(NewDetailsActivity.class, null).findViewById(R.id.myViewpager));

        // An ended period moves on to the latest one, and the closing screen does not load again.
        DetailsNewActivity ended = open(DetailsNewActivity.class, new Intent().putExtra("goods_id", period("101", false).id).putExtra("goodsNo", period("101", false).goodsNo));
        // This screen's ended label uses an ASCII comma, unlike the label on DetailsActivity. Its
        // click leads to DetailsActivity for the latest period.
        TestBackend.await(() -> "已结束,前往最新一期".equals(text(ended, R.id.details_pay)));
        ended.findViewById(R.id.details_pay).performClick();
        assertEquals(period("101", true).id, next(ended, DetailsActivity.class).getStringExtra("goods_id"));
        TestBackend.settle();
        // As on the other details screen, the finished screen's button stays hidden after settle.
        assertEquals(View.GONE, ended.findViewById(R.id.details_pay).getVisibility());
    }

    @Test
    public void aCommaLocaleRecountsTheOrderForAnotherQuantity() {
        Locale locale = Locale.getDefault();
        // German formatting writes decimals with a comma. The default is restored in finally so
        // later tests keep their own locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            login("13800008803", 10000);
            Catalog.Goods g = period("101", true);
            PayDetailsActivity p = pay(g, "2");
            PopupWindow before = latestPopup();
            p.findViewById(R.id.details_choose_layout).performClick();
            pick(awaitPopup(before), "5");
            // The expected text is formatted in the same locale, so for 5 × 1499 it reads 7495,00
            // between the currency signs.
            assertEquals("￥" + String.format("%.2f", 5 * g.price) + "元", text(p, R.id.home_xuzhi));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
