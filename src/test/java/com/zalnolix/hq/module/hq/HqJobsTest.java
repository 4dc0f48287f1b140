/*
 * Robolectric tests for the HQ tab of MainActivity and for the stock-up, subscription records and
 * to-draw screens, run against the test backend. login() creates a new account, puts its tokens in
 * HQApplication and its phone in SPUtils. goods() picks catalog entries by channel and draw state,
 * and subscribe() adds subscriptions straight to the account object, so screens see them on their
 * next load. The MainActivity controller is kept in a field so tearDown can pause, stop and
 * destroy it after each test.
 */
package com.zalnolix.hq.module.hq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.MainActivity;
import com.zalnolix.hq.R;
import com.zalnolix.hq.TestBackend;
import com.zalnolix.hq.module.home.DetailsActivity;
import com.zalnolix.hq.module.user.LoginActivity;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import backend.Account;
import backend.Catalog;
import backend.Store;
import cn.iwgang.countdownview.CountdownView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HqJobsTest {
    /**
     * Static counter, so every login() call in this class gets a new phone: the first is
     * 13909000001, the second 13909000002.
     */
    private static int phones;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private static Account login() {
        String phone = "1390900" + String.format("%04d", ++phones);
        Account account = Store.addAccount(phone, "hq123456");
        // Stores the login result as the TGT and sets ST to an empty string.
        HQApplication.getIns().setTgt(Store.login(phone, "hq123456"));
        HQApplication.getIns().setST("");
        SPUtils.put(HQApplication.getIns(), "account", phone);
        return account;
    }

    /** The n-th goods (0-based) of a channel (null: any goods) whose draw is past (won lots) or to come. */
    private static Catalog.Goods goods(String channel, boolean drawn, int n) {
        for (Catalog.Goods g : TestBackend.start().catalog().goods(null, null, "", "")) {
            // && binds tighter than ||, so a null channel accepts any goods whatever its canTrade
            // value. A named channel also needs canTrade. drawn=true keeps goods that are not
            // open. n-- == 0 returns the n-th match counting from 0, and running out of matches
            // throws AssertionError.
            if ((channel == null || g.channelType.equals(channel) && g.canTrade) && g.open() != drawn && n-- == 0) {
                return g;
            }
        }
        throw new AssertionError();
    }

    private static void subscribe(Account account, Catalog.Goods g, int amount) {
        Account.Subscription s = new Account.Subscription();
        // The id is the list size plus one, so subscriptions get ids 1, 2, 3 in the order they are
        // added. paid is amount × price, e.g. 8 × 1499.00 = 11992.00.
        s.id = String.valueOf(account.subscriptions.size() + 1);
        s.ipoId = g.id;
        s.amount = amount;
        s.price = g.price;
        s.paid = amount * g.price;
        s.createTime = System.currentTimeMillis();
        account.subscriptions.add(s);
    }

    private MainActivity hqTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Index 1 selects the HQ tab. The looper is drained so the tab switch and its first load
        // are started.
        main.get().changeCheck(1);
        ShadowLooper.idleMainLooper();
        return main.get();
    }

    private static RecyclerView list(Activity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.rcView);
        // Waits for the exact item count, extra rows included, and for position 0 to be laid out,
        // so row() can dereference its holder.
        TestBackend.await(() -> list.getAdapter().getItemCount() == rows && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void startsWith(Activity from, Class<?> cls, View clicked) {
        clicked.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void hqTabShowsWonHoldingsWithCountdownAndLeadsOn() {
        Account account = login();
        Catalog.Goods won = goods("国内", true, 0);
        subscribe(account, won, 8);
        subscribe(account, goods("国内", false, 0), 4);
        MainActivity main = hqTab();
        RecyclerView list = list(main, 4);
        // Row 0 is a summary showing 1499.00元. Row 1 is the won goods, named as name, tab,
        // properties, with 2 won lots shown as 中签数 and a running countdown.
        assertEquals("1499.00元", text(row(list, 0), R.id.tvHighestEarning));
        View item = row(list, 1);
        assertEquals(won.name + "\t" + won.properties, text(item, R.id.home_title));
        assertEquals("2", text(item, R.id.home_number));
        assertEquals("中签数", text(item, R.id.home_number_title));
        assertTrue(((CountdownView) item.findViewById(R.id.tvCountDown)).getRemainTime() > 0);
        startsWith(main, DetailsActivity.class, item);
        // The stock-up button passes the goods id as ipoId.
        item.findViewById(R.id.llStockupImmediately).performClick();
        assertEquals(won.id, shadowOf(main).getNextStartedActivity().getStringExtra("ipoId"));
        startsWith(main, SubscriptionRecordsActivity.class, row(list, 2).findViewById(R.id.ivBtnSubscribeRecord));
        startsWith(main, ToDrawActivity.class, main.findViewById(R.id.toDrawIcon));
        // The won row keeps its title when it is bound again through TestBackend.bindAfter.
        assertEquals(won.name + "\t" + won.properties, text(TestBackend.bindAfter(list, 1, 3).itemView, R.id.home_title));
    }

    @Test
    public void hqTabPagesByTwentyAndDropsARowWhenItsCountEnds() {
        Account account = login();
        // Twenty-one drawn goods give 23 rows on the first load and 24 once the next page arrives.
        // The second OnBottom, sent while that page is loading, must not request it again. A later
        // OnBottom after the total is reached leaves 24.
        for (int i = 0; i < 21; i++) {
            subscribe(account, goods(null, true, i), 10);
        }
        MainActivity main = hqTab();
        list(main, 23);
        HqFragment hq = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The last HqFragment found among the fragments is kept.
            hq = f instanceof HqFragment ? (HqFragment) f : hq;
        }
        hq.OnBottom();
        hq.OnBottom(); // hit again while the page is on its way
        list(main, 24);
        TestBackend.settle();
        hq.OnBottom();
        ShadowLooper.idleMainLooper();
        assertEquals(24, ((RecyclerView) main.findViewById(R.id.rcView)).getAdapter().getItemCount());

        Account one = login();
        Catalog.Goods g = goods("国内", true, 0);
        subscribe(one, g, 8);
        long delivery = g.deliveryDate;
        // Sets the delivery date 4 s ahead and reposts the login event so the tab reloads to 4
        // rows. When the countdown ends, the row is dropped, leaving a single row. The original
        // date is put back in finally so the catalog entry is left as found.
        g.deliveryDate = System.currentTimeMillis() + 4000;
        try {
            EventBus.getDefault().post("", "cn.hq.login.success");
            list(main, 4);
            list(main, 1);
        } finally {
            g.deliveryDate = delivery;
        }
    }

    @Test
    public void hqTabFollowsLoginAndItsEmptyViewLeadsToLoginRecordsOrHome() {
        MainActivity main = hqTab();
        // Logged out, the tab shows a single empty row whose buy button leads to LoginActivity.
        startsWith(main, LoginActivity.class, row(list(main, 1), 0).findViewById(R.id.btTobuy));
        subscribe(login(), goods("国内", true, 0), 8);
        // The login-success event reloads the tab with the account's holdings. The logout event
        // turns it back into the empty row.
        EventBus.getDefault().post("", "cn.hq.login.success");
        list(main, 4);
        EventBus.getDefault().post("", "cn.hq.login.out");
        View empty = row(list(main, 1), 0);
        startsWith(main, SubscriptionRecordsActivity.class, empty.findViewById(R.id.ivBtnSubscribeRecord));
        // The empty row's buy button switches MainActivity to the Home tab.
        empty.findViewById(R.id.btTobuy).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.findViewById(R.id.tvHome).isSelected());
    }

    /**
     * Opens the price dialog of a field, enters the value and confirms. The dialog must stay open
     * exactly when refusal is given, and in that case the toast must match. It is then dismissed
     * by hand.
     */
    private static void price(Activity activity, int field, String value, String refusal) {
        activity.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etContent)).setText(value);
        dialog.findViewById(R.id.btnRight).performClick();
        assertEquals(refusal != null, dialog.isShowing());
        if (refusal != null) {
            assertEquals(refusal, ShadowToast.getTextOfLatestToast());
            dialog.dismiss();
        }
    }

    @Test
    public void stockUpTakesAPriceRangeWithinTheBoundsAndStoresIt() {
        Account account = login();
        Catalog.Goods g = goods("国内", true, 0);
        subscribe(account, g, 8);
        StockpileActivity s = Robolectric.buildActivity(StockpileActivity.class,
                new Intent().putExtra("ipoId", g.id)).setup().get();
        TextView income = s.findViewById(R.id.etAnticipatedIncome);
        TestBackend.await(() -> income.getText().length() > 0);
        // Two lots won at 1499.00 cost 2998.00. The lowest price may not go below 1499.00 and the
        // highest may not go above 2248.50, i.e. 1.5 × 1499. The initial income, 2 × (1499 − 1499)
        // to 2 × (2248.50 − 1499), is ¥0.00~1499.00. Confirm is disabled until a range is set.
        assertEquals("¥0.00~1499.00元", income.getText().toString());
        assertEquals("2998.00", text(s.getWindow().getDecorView(), R.id.tvSubscriptionCost));
        assertFalse(s.findViewById(R.id.btnConfirm).isEnabled());

        price(s, R.id.tvLowest, "1000", "输入金额不得低于1499.00元");
        price(s, R.id.tvHighest, "2300", "输入金额不得高于2248.50元");
        price(s, R.id.tvHighest, "1600", null);
        price(s, R.id.tvLowest, "1700", "最低价不得高于最高价");
        price(s, R.id.tvLowest, "1500", null);
        price(s, R.id.tvHighest, "1499.5", "最高价不得低于最低价");
        // With 1500 to 1600, income is 2 × (1500 − 1499) = 2.00 to 2 × (1600 − 1499) = 202.00.
        TestBackend.await(() -> "¥2.00~202.00元".equals(income.getText().toString()));

        // Confirming stores the two lots with the chosen bounds and closes the screen.
        s.findViewById(R.id.btnConfirm).performClick();
        TestBackend.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(s.isFinishing());
        Account.Stockpile stored = account.stockpiles.get(0);
        assertEquals(2, stored.amount);
        assertEquals(1500, stored.lowest, 0);
        assertEquals(1600, stored.highest, 0);
    }

    @Test
    public void crossBorderHoldingSellsAtTheFixedPrice() {
        Account account = login();
        Catalog.Goods g = goods("全球购", true, 0);
        subscribe(account, g, 4);
        StockpileActivity s = Robolectric.buildActivity(StockpileActivity.class,
                new Intent().putExtra("ipoId", g.id)).setup().get();
        TextView fixed = s.findViewById(R.id.tvFixedthePrice);
        TestBackend.await(() -> fixed.isShown());
        // For 全球购 goods, the screen shows a fixed price instead of a range. Confirming stores it
        // as the highest price.
        assertEquals("¥3456.00", fixed.getText().toString());
        s.findViewById(R.id.btnConfirm).performClick();
        TestBackend.await(() -> account.stockpiles.size() == 1);
        assertEquals(3456, account.stockpiles.get(0).highest, 0);
    }

    @Test
    public void recordsListSubscriptionsNewestFirstWithTheirDraws() {
        Account account = login();
        Catalog.Goods won = goods("国内", true, 0);
        subscribe(account, won, 8);
        subscribe(account, goods("国内", false, 0), 3);
        SubscriptionRecordsActivity records = Robolectric.buildActivity(SubscriptionRecordsActivity.class).setup().get();
        // The toolbar title is 认购记录. The three rows are the two subscriptions and the footer.
        assertEquals("认购记录", ((HQToolbar) records.findViewById(R.id.tbBKToolbar)).getTvTitle().getText().toString());
        RecyclerView list = list(records, 3);
        // The pending subscription, added last, comes first with x0. The won one follows with x2
        // and opens DetailsActivity.
        assertEquals("x0", text(row(list, 0), R.id.home_number));
        assertEquals("x2", text(row(list, 1), R.id.home_number));
        startsWith(records, DetailsActivity.class, row(list, 1));
        assertEquals("x2", text(TestBackend.bindAfter(list, 1, 2).itemView, R.id.home_number));
    }

    @Test
    public void recordsAndLotsAskForTheNextPageOnceWhileItIsOnItsWay() {
        Account account = login();
        for (int i = 0; i < 21; i++) {
            // Twenty-one pending subscriptions give 21 rows on both screens, i.e. a page of 20
            // plus the footer. After the next page there are 22 rows. Each double OnBottom must
            // cause only one request, so the counts stay at 22 after settling.
            subscribe(account, goods("国内", false, 0), 1);
        }
        SubscriptionRecordsActivity records = Robolectric.buildActivity(SubscriptionRecordsActivity.class).setup().get();
        list(records, 21);
        records.OnBottom();
        records.OnBottom();
        list(records, 22);
        ToDrawActivity draw = Robolectric.buildActivity(ToDrawActivity.class).setup().get();
        list(draw, 21);
        draw.OnBottom();
        draw.OnBottom();
        list(draw, 22);
        TestBackend.settle();
        assertEquals(22, ((RecyclerView) records.findViewById(R.id.rcView)).getAdapter().getItemCount());
        assertEquals(22, ((RecyclerView) draw.findViewById(R.id.rcView)).getAdapter().getItemCount());
    }

    @Test
    public void toDrawListsPendingLotsUnderTheirDrawTime() {
        Account account = login();
        subscribe(account, goods("国内", false, 0), 3);
        subscribe(account, goods("国内", false, 1), 1);
        subscribe(account, goods("国内", true, 0), 8);
        ToDrawActivity draw = Robolectric.buildActivity(ToDrawActivity.class).setup().get();
        // Only the two pending subscriptions are listed, plus the footer. The first row shows the
        // date header and the second row, shown below it, does not.
        RecyclerView list = list(draw, 3);
        assertEquals("x1", text(row(list, 0), R.id.home_number));
        assertTrue(row(list, 0).findViewById(R.id.llDate).isShown());
        assertFalse(row(list, 1).findViewById(R.id.llDate).isShown());
        assertEquals("x3", text(row(list, 1), R.id.home_number));
        assertEquals("x1", text(TestBackend.bindAfter(list, 0, 2).itemView, R.id.home_number));
    }

    @Test
    public void emptyRecordsAndLotsGoBackToTheHomeTab() {
        login();
        MainActivity main = hqTab();
        for (Class<? extends Activity> cls : java.util.Arrays.asList(SubscriptionRecordsActivity.class, ToDrawActivity.class)) {
            // The HQ tab is reselected before each screen, so the final assertion shows that the
            // empty button itself moved MainActivity to Home.
            main.changeCheck(1);
            Activity screen = Robolectric.buildActivity(cls).setup().get();
            LoadDataView load = screen instanceof ToDrawActivity ? ((ToDrawActivity) screen).mLoadView
                    : ((SubscriptionRecordsActivity) screen).mLoadView;
            // A logged-in account with no subscriptions gets the empty view. Its button closes the
            // screen and selects the Home tab of MainActivity.
            TestBackend.await(() -> load.getLoadingEmptyBtn().isShown());
            load.getLoadingEmptyBtn().performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(screen.isFinishing());
            assertTrue(main.findViewById(R.id.tvHome).isSelected());
        }
    }
}
