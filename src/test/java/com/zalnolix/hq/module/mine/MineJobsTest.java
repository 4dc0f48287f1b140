/*
 * Robolectric tests for the Mine tab of MainActivity, the message and bill lists, holding
 * statistics and details, the price-change screen and vouchers, all run against TestBackend.
 * Accounts are seeded directly into the backend Store. A test logs in a fresh phone, fills that
 * Account's bills, subscriptions, stockpiles or vouchers, and opens screens through open, which
 * records each controller so tearDown can destroy it. It then waits with list or popup until
 * asynchronous loads have shown, clicks views, and follows started intents with started. Some
 * tests point ZalnolixHttp at an unreachable address to force failed loads. TestBackend.start,
 * called in tearDown and inside fullBillPage, makes the backend reachable again.
 */
package com.zalnolix.hq.module.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.MainActivity;
import com.zalnolix.hq.R;
import com.zalnolix.hq.TestBackend;
import com.zalnolix.hq.http.ZalnolixHttp;
import com.zalnolix.hq.module.hq.StockpileActivity;
import com.zalnolix.hq.module.user.AssetInformationActivity;
import com.zalnolix.hq.module.user.LoginActivity;
import com.zalnolix.hq.module.user.WebJSActivity;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.ToastDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Account;
import backend.Catalog;
import backend.HqRoutes;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10 (Mine tab, messages, bills, sharing) and issue 13 (statistics, holdings, price changes, vouchers). */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * Counter that gives each login a distinct phone. It is static because JUnit builds a new
     * instance for every test, so an instance field would restart at zero.
     */
    private static int phones;
    /**
     * Controllers of every activity opened in a test, so that tearDown can take each one through
     * pause, stop and destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        // Starting the backend again first undoes a test that pointed ZalnolixHttp at an
        // unreachable address, before the opened activities are torn down.
        TestBackend.start();
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private static Account login() {
        // The counter is padded to four digits, so the third login in the run gets the suffix 0003
        // after the seven fixed digits.
        String phone = "1371013" + String.format("%04d", ++phones);
        Account account = Store.addAccount(phone, "mine123456");
        // Only the session ticket and the stored phone are set. The screens then load this
        // account's data from the backend.
        HQApplication.getIns().setTgt(Store.login(phone, "mine123456"));
        SPUtils.put(HQApplication.getIns(), "account", phone);
        return account;
    }

    /** A period of 国内 goods already drawn (tradable), or one of goods that cannot be traded. */
    private static Catalog.Goods goods(boolean canTrade) {
        // Scans the whole catalogue with no filters and takes the first goods that match the trade
        // flag, are in the domestic channel and are not open. It throws AssertionError if no goods
        // match.
        for (Catalog.Goods g : TestBackend.start().catalog().goods(null, null, "", "")) {
            if (g.canTrade == canTrade && "国内".equals(g.channelType) && !g.open()) {
                return g;
            }
        }
        throw new AssertionError();
    }

    /** won shares of g, amount of them put up for sale between lowest and highest (as HqRoutes' 备货 does). */
    private static Account.Stockpile stockpile(Account account, Catalog.Goods g, int won, int amount, double lowest, double highest) {
        // A subscription with every share won is added first, since holdings are counted from won
        // shares. The stockpile then lists amount of those shares for sale.
        Account.Subscription s = new Account.Subscription();
        // Ids follow the list size (1, 2, …), so they stay unique only while items are appended.
        s.id = String.valueOf(account.subscriptions.size() + 1);
        s.ipoId = g.id;
        s.amount = won;
        s.won = won;
        s.price = g.price;
        account.subscriptions.add(s);
        Account.Stockpile p = new Account.Stockpile();
        p.id = String.valueOf(account.stockpiles.size() + 1);
        p.ipoId = g.id;
        p.amount = amount;
        p.lowest = lowest;
        p.highest = highest;
        p.cost = g.price;
        account.stockpiles.add(p);
        return p;
    }

    private static Account.Voucher voucher(Account account, int chance, String status) {
        Account.Voucher v = new Account.Voucher();
        v.id = String.valueOf(account.vouchers.size() + 1);
        // Every seeded voucher points at goods that cannot be traded.
        v.ipoId = goods(false).id;
        v.chance = chance;
        v.status = status;
        v.beginTime = System.currentTimeMillis();
        // Valid from now for thirty days, so each seeded voucher is current.
        v.invalidTime = v.beginTime + 30 * 86400000L;
        account.vouchers.add(v);
        return v;
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs create, start and resume, so views exist before the test reads them.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    private MainActivity mineTab() {
        MainActivity main = open(MainActivity.class, null);
        // Index 2 selects the Mine tab. Idling lets the fragment switch finish.
        main.changeCheck(2);
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static RecyclerView list(Activity activity, int id, int rows) {
        RecyclerView list = activity.findViewById(id);
        // Data arrive asynchronously, so this waits for the exact item count and a bound first
        // row. The expected counts used by the tests include one row beyond the data items; for
        // example, two messages are awaited as three rows.
        TestBackend.await(() -> list.getAdapter().getItemCount() == rows && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity from, Class<?> cls, View clicked) {
        clicked.performClick();
        // The start may follow a backend reply, so this waits until an intent is queued. Consuming
        // it means successive calls check successive starts.
        TestBackend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View popup(String shownText, int id) {
        // The latest application popup is matched by a text in its content, so an earlier popup
        // still on record is not mistaken for the expected one.
        TestBackend.await(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && shownText.equals(text(p.getContentView(), id));
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    // ---- issue 10 ----

    @Test
    public void mineTabShowsHeaderBadgeAndHoldingsAndItsEntriesLeadOn() {
        Account account = login();
        account.nickname = "小明";
        // One unread top-up gives a balance of 100.00 and makes both unread badges read 1.
        account.addBill("002", "充值", 100);
        Catalog.Goods g = goods(true);
        // Three of five shares are for sale, between the price and 1.2 times the price. The
        // holding row shows them as its orders and its price range.
        stockpile(account, g, 5, 3, g.price, g.price * 1.2);
        MainActivity main = mineTab();
        RecyclerView list = list(main, R.id.mineList, 3);
        // The header may bind before the account loads, so the test waits for the nickname.
        TestBackend.await(() -> text(row(list, 0), R.id.tvUsername).equals("小明"));
        View header = row(list, 0);
        assertEquals("100.00", text(header, R.id.tvBalance));
        assertEquals("0.00", text(header, R.id.tvTreasure));
        View item = row(list, 1);
        // Holding rows join the goods name and properties with two spaces.
        assertEquals(g.name + "  " + g.properties, text(item, R.id.tvGoodname));
        assertEquals("3", text(item, R.id.tvOrders));
        assertEquals(String.format("%.2f~%.2f", g.price, g.price * 1.2), text(item, R.id.tvPrice));
        assertEquals("1", text(main.findViewById(R.id.mine_layout), R.id.tvTopRed));
        assertEquals("1", ((TextView) main.findViewById(R.id.tvCount)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvCount).getVisibility());

        assertEquals(g.name + "  " + g.properties, text(TestBackend.bindAfter(list, 1, 2).itemView, R.id.tvGoodname));
        // Each call clicks and consumes one start, so the header entries are checked one after
        // another from the same screen.
        started(main, StockStatisticsActivity.class, header.findViewById(R.id.llStock));
        started(main, BillActivity.class, header.findViewById(R.id.llBill));
        started(main, VoucherActivity.class, header.findViewById(R.id.llTransaction));
        started(main, AssetInformationActivity.class, header.findViewById(R.id.llBalance));
        started(main, MessageActivity.class, main.findViewById(R.id.tvTopmineinfo));
        started(main, StoreGoodsActivity.class, item);
        started(main, UserCenterActivity.class, header.findViewById(R.id.rlHeader));
        started(main, WebJSActivity.class, header.findViewById(R.id.mineVip));
    }

    @Test
    public void loggedOutEveryEntryOpensLogin() {
        // With no login the list has only two rows, and every entry leads to login.
        MainActivity main = mineTab();
        RecyclerView list = list(main, R.id.mineList, 2);
        View header = row(list, 0);
        assertEquals("登录/注册", text(header, R.id.tvUsername));
        started(main, LoginActivity.class, header.findViewById(R.id.rlHeader));
        started(main, LoginActivity.class, header.findViewById(R.id.llBill));
        started(main, LoginActivity.class, main.findViewById(R.id.tvTopmineinfo));
        started(main, LoginActivity.class, row(list, 1).findViewById(R.id.btTobuy));
    }

    @Test
    public void aFailedLoadShowsTheCachedHeaderAndHoldings() {
        Account account = login();
        account.nickname = "缓存";
        Catalog.Goods g = goods(true);
        stockpile(account, g, 2, 2, g.price, g.price);
        // The first, successful load leaves header and holdings to fall back on.
        list(mineTab(), R.id.mineList, 3);
        SPUtils.remove(HQApplication.getIns(), "basic_user_name");
        // Port 1 on localhost refuses connections, so the second Mine tab's requests fail and it
        // must show the earlier data.
        System.setProperty(ZalnolixHttp.BACKEND_PROPERTY, "127.0.0.1:1");
        RecyclerView list = list(mineTab(), R.id.mineList, 3);
        TestBackend.await(() -> text(row(list, 0), R.id.tvUsername).equals("缓存"));
        assertEquals(g.name + "  " + g.properties, text(row(list, 1), R.id.tvGoodname));
    }

    @Test
    public void sharingAHoldingAsksForTheShareApp() {
        Account account = login();
        Catalog.Goods g = goods(true);
        stockpile(account, g, 1, 1, g.price, g.price);
        RecyclerView list = list(mineTab(), R.id.mineList, 3);
        // A share needs the share link, so the test waits until it has loaded.
        TestBackend.await(() -> !MineFragment.getShareUrl().isEmpty());
        row(list, 1).findViewById(R.id.goods_share_imageview).performClick();
        // With no such client present, each share target answers with an install-the-client toast.
        popup("取消", R.id.tv_cancel).findViewById(R.id.rl_share_wechat).performClick();
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        row(list, 1).findViewById(R.id.goods_share_imageview).performClick();
        popup("取消", R.id.tv_cancel).findViewById(R.id.rl_share_qqzone).performClick();
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesPageOnOnceWhileTheNextPageIsOnItsWay() {
        Account account = login();
        // Twenty-one bills make a first page of 20 plus one bill on the next page.
        for (int i = 0; i < 21; i++) {
            account.addBill("002", "充值" + i, 10);
        }
        RecyclerView list = list(open(MessageActivity.class, null), R.id.msgList, 21);
        // Newest first, so the last bill added appears at position 0.
        assertEquals("充值20", text(TestBackend.bindAfter(list, 0, 20).itemView, R.id.tvMsgtitle));
        scrollDown(list);
        // Leaving the end and returning to it would ask for the next page again. The count must
        // reach 22 and stay there after settling, so the page is added only once.
        list.scrollBy(0, -600);
        list.scrollBy(0, 600);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 22);
        TestBackend.settle();
        assertEquals(22, list.getAdapter().getItemCount());
    }

    /** Scrolls a list to its top, then down to its end, as a finger would. */
    private static void scrollDown(RecyclerView list) {
        // Each direction is capped at 200 steps, so a list that keeps growing cannot loop forever.
        for (int i = 0; i < 200 && list.canScrollVertically(-1); i++) {
            list.scrollBy(0, -200);
        }
        for (int i = 0; i < 200 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 200);
        }
    }

    /** A full page of 20 bills: a failed next page retried from the error view, then an empty next page. */
    private static void fullBillPage(android.support.v4.app.Fragment tab, List<?> infos) {
        // Expects the tab's first page to hold exactly 20 items. With the backend unreachable, the
        // end-of-list load fails and the list is hidden behind the error view. After the backend
        // restarts, a click on the parent of the error image retries the load; the retry must not
        // duplicate items, and the following empty page must leave the list shown with 20 items.
        RecyclerView list = tab.getView().findViewById(R.id.billList);
        TestBackend.await(() -> infos.size() == 20 && list.isShown());
        System.setProperty(ZalnolixHttp.BACKEND_PROPERTY, "127.0.0.1:1");
        scrollDown(list);
        TestBackend.await(() -> !list.isShown());
        TestBackend.start();
        View load = list;
        // Climbs the parents to the LoadDataView that wraps the list; the parent of its error
        // image is the retry target.
        while (!(load instanceof LoadDataView)) {
            load = (View) load.getParent();
        }
        ((View) ((LoadDataView) load).getLoadingdata_error_img().getParent()).performClick();
        TestBackend.await(list::isShown);
        TestBackend.settle();
        assertEquals(20, infos.size());
        scrollDown(list);
        TestBackend.settle();
        assertTrue(list.isShown());
        assertEquals(20, infos.size());
    }

    @Test
    public void billsRetryAFailedPageFromTheTopKeepThemAfterAnEmptyOneAndSurviveRecreation() {
        Account account = login();
        // Twenty bills of each type fill exactly one page in both tabs: type 002 goes to the
        // balance tab and 001 to the treasure tab.
        for (int i = 0; i < 20; i++) {
            account.addBill("002", "充值" + i, 10);
            account.addBill("001", "收益转入" + i, 1);
        }
        // Built by hand rather than through open so that the test can recreate it. It is still
        // recorded for tearDown.
        ActivityController<BillActivity> controller = Robolectric.buildActivity(BillActivity.class).setup();
        opened.add(controller);
        BillActivity bills = controller.get();
        BalanceFragment balance = (BalanceFragment) bills.getSupportFragmentManager().getFragments().get(0);
        fullBillPage(balance, balance.infos);
        bills.findViewById(R.id.rlTreasure).performClick();
        ShadowLooper.idleMainLooper();
        TreasureFragment treasure = (TreasureFragment) bills.getSupportFragmentManager().getFragments().get(1);
        fullBillPage(treasure, treasure.infos);

        // After recreation exactly one fragment must sit in the content container, so restored and
        // newly added fragments do not stack.
        controller.recreate();
        int shown = 0;
        for (android.support.v4.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            shown += f.getId() == R.id.flContent ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void messagesListNewestFirstAndOpeningClearsTheBadge() {
        Account account = login();
        account.addBill("002", "充值", 100);
        // The withdrawal is added last, so it heads the newest-first list and is typed as a funds
        // change.
        account.addBill("002", "提现到支付宝", -30);
        MainActivity main = mineTab();
        TextView badge = main.findViewById(R.id.tvTopRed);
        TestBackend.await(() -> "2".equals(badge.getText().toString()));
        Intent intent = started(main, MessageActivity.class, main.findViewById(R.id.tvTopmineinfo));
        RecyclerView list = list(open(MessageActivity.class, intent), R.id.msgList, 3);
        assertEquals("提现到支付宝", text(row(list, 0), R.id.tvMsgtitle));
        assertEquals("资金变动", text(row(list, 0), R.id.tvMsgtype));
        // Opening the messages marks them read: both badges hide, msgCount becomes "0" and the
        // backend's unread count is zero.
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvCount).getVisibility());
        assertEquals("0", main.msgCount);
        assertEquals(0, account.unreadCount());
    }

    @Test
    public void billsComeByMonthPageOnAndOpenTheirDetails() {
        Account account = login();
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // Twenty-five bills, with the ten oldest moved to last month. Newest first, the top 15
        // belong to this month and the last 10 to last month.
        for (int i = 0; i < 25; i++) {
            account.addBill("002", "充值" + i, 10);
            if (i < 10) {
                account.bills.get(i).createTime = lastMonth.getTimeInMillis();
            }
        }
        account.addBill("001", "收益转入", 5);
        BillActivity bills = open(BillActivity.class, null);
        // The first page of 20 plus the extra row.
        RecyclerView list = list(bills, R.id.billList, 21);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.llTitle).getVisibility());
        assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月", text(row(list, 0), R.id.tvMonth));
        assertEquals(text(row(list, 0), R.id.tvMonth), text(TestBackend.bindAfter(list, 0, 20).itemView, R.id.tvMonth));
        for (int i = 0; i < 200 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 200);
        }
        BalanceFragment balance = (BalanceFragment) bills.getSupportFragmentManager().getFragments().get(0);
        // Scrolling to the end loads the second page, giving 25 balance bills; the treasure bill
        // is not among them.
        TestBackend.await(() -> balance.infos.size() == 25);
        HashSet<String> ids = new HashSet<>();
        for (int i = 0; i < 25; i++) {
            ids.add(balance.infos.get(i).id);
            // Characters 5–7 of the formatted time are taken as the two-digit month, and one is
            // subtracted to match Calendar's zero-based month; a month field of 03 gives 2.
            assertEquals(i < 15 ? Calendar.getInstance().get(Calendar.MONTH) : lastMonth.get(Calendar.MONTH),
                    Integer.parseInt(balance.infos.get(i).formatedCreateTime.substring(5, 7)) - 1);
        }
        // Distinct ids show that paging returned no bill twice.
        assertEquals(25, ids.size());

        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        TestBackend.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        Intent intent = started(bills, BillInfoActivity.class, row(list, 0));
        Activity info = open(BillInfoActivity.class, intent);
        // The top row is the newest bill, number 24, a balance top-up shown as +10.00.
        assertEquals("充值24", text(info.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("余额", text(info.getWindow().getDecorView(), R.id.tvType));
        assertEquals("+10.00", text(info.getWindow().getDecorView(), R.id.tvAmount));

        bills.findViewById(R.id.rlTreasure).performClick();
        ShadowLooper.idleMainLooper();
        TreasureFragment treasure = (TreasureFragment) bills.getSupportFragmentManager().getFragments().get(1);
        TestBackend.await(() -> treasure.infos.size() == 1);
        assertEquals("1", treasure.infos.get(0).accountType);
        assertEquals("收益转入", treasure.infos.get(0).title);
    }

    // ---- issue 13 ----

    @Test
    public void stockStatisticsComeFromTheHoldingsWithTheExplanation() {
        Account account = login();
        Catalog.Goods g = goods(true);
        // With 8 shares won and 3 for sale, the statistics show 8 in total, 5 not listed (8 − 3),
        // 3 waiting and an investment of 8 × price.
        stockpile(account, g, 8, 3, g.price, g.price);
        Activity stats = open(StockStatisticsActivity.class, null);
        View root = stats.getWindow().getDecorView();
        TestBackend.await(() -> text(root, R.id.tvAllstock).equals("8件"));
        assertEquals("5", text(root, R.id.tvOrders));
        assertEquals("3", text(root, R.id.tvWaitsell));
        assertEquals(String.format("%.2f元", 8 * g.price), text(root, R.id.tvAllinvest));
        assertEquals("0.00~0.00", text(root, R.id.tvWaitsellstcokagins));
        // The explanation web view loads the backend's statistics explanation URL.
        assertEquals(TestBackend.start().url("/explain/statistics"),
                shadowOf((android.webkit.WebView) stats.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aHoldingShowsItsDetailsSharesAndChangesItsPriceWithinTheBounds() {
        Account account = login();
        Catalog.Goods g = goods(true);
        // bounds gives the lowest and highest sale price allowed for g, and the holding starts at
        // exactly those values.
        double[] bounds = HqRoutes.bounds(g);
        Account.Stockpile p = stockpile(account, g, 2, 2, bounds[0], bounds[1]);
        MainActivity main = mineTab();
        Intent intent = started(main, StoreGoodsActivity.class, row(list(main, R.id.mineList, 3), 1));
        StoreGoodsActivity store = open(StoreGoodsActivity.class, intent);
        View root = store.getWindow().getDecorView();
        TestBackend.await(() -> text(root, R.id.change_price).equals(String.format("¥%.2f", g.price)));
        assertEquals(View.VISIBLE, store.findViewById(R.id.storegoods_changer).getVisibility());
        // The details list has eight rows: the contract number is in row 1 and the sale range is
        // checked in row 5.
        RecyclerView details = list(store, R.id.storegoods_recyview, 8);
        assertEquals("合同单号", text(row(details, 1), R.id.storegoods_name));
        assertEquals(g.goodsNo, text(row(details, 1), R.id.storegoods_number));
        store.findViewById(R.id.storegoods_share).performClick();
        popup("取消", R.id.tv_cancel).findViewById(R.id.rl_share_qq).performClick();
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());

        store.findViewById(R.id.storegoods_changer).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(store).getNextStartedActivityForResult();
        // The price change is started for a result with request code 100.
        assertEquals(100, forResult.requestCode);
        // Opened without the holding's intent, the price screen finishes at once.
        assertTrue(open(ChangePriceActivity.class, null).isFinishing());
        ChangePriceActivity change = open(ChangePriceActivity.class, forResult.intent);
        View changeRoot = change.getWindow().getDecorView();
        TestBackend.await(() -> text(changeRoot, R.id.change_pirce_out).equals(String.format("¥%.2f", bounds[1])));
        // The total cost is 2 shares × price.
        assertEquals(String.format("¥ %.2f元", 2 * g.price), text(changeRoot, R.id.change_zonge));
        // Confirm stays disabled until a range has been entered.
        assertFalse(change.findViewById(R.id.change_queren).isEnabled());

        // Entries outside the bounds are refused with a toast naming the bound.
        enterPrice(change, R.id.change_chujia_layout, String.valueOf(bounds[1] + 1));
        assertEquals(String.format("输入金额不得高于%.2f元", bounds[1]), ShadowToast.getTextOfLatestToast());
        enterPrice(change, R.id.change_zuidi_layout, String.valueOf(bounds[0] - 1));
        assertEquals(String.format("输入金额不得低于%.2f元", bounds[0]), ShadowToast.getTextOfLatestToast());
        // Both values sit 10 inside their bound. Entering a lowest price above the highest is
        // refused.
        double high = bounds[1] - 10;
        double low = bounds[0] + 10;
        enterPrice(change, R.id.change_chujia_layout, String.valueOf(high));
        enterPrice(change, R.id.change_zuidi_layout, String.valueOf(high + 1));
        assertEquals("最低价不得高于最高价", ShadowToast.getTextOfLatestToast());
        enterPrice(change, R.id.change_zuidi_layout, String.valueOf(low));
        assertEquals(String.format("¥%.2f", low), text(changeRoot, R.id.change_pirce_minimum));
        // The expected gain is shares × (sale price − cost), which here is 2 × (low − price) to 2
        // × (high − price).
        TestBackend.await(() -> text(changeRoot, R.id.change_zongqian).equals(String.format("¥ %.2f~%.2f元", 2 * (low - g.price), 2 * (high - g.price))));
        change.findViewById(R.id.change_queren).performClick();
        TestBackend.await(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Result code 200 is returned, and the backend stockpile now holds the new bounds.
        assertEquals(200, shadowOf(change).getResultCode());
        assertEquals(low, p.lowest, 0.001);
        assertEquals(high, p.highest, 0.001);

        // Passing the result back to the holding screen makes it reload, so row 5 shows the new
        // range.
        shadowOf(store).receiveResult(forResult.intent, 200, null);
        TestBackend.await(() -> details.findViewHolderForAdapterPosition(5) != null
                && text(row(details, 5), R.id.storegoods_number).equals(String.format("%.2f~%.2f", low, high)));
    }

    /**
     * Opens the price dialog of the given row, types the value and confirms. Idling lets the
     * validation toast or the field update happen before the caller checks.
     */
    private static void enterPrice(Activity activity, int row, String price) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.change_pop_text)).setText(price);
        dialog.findViewById(R.id.change_pop_queren).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void vouchersListUsableFirstAndExchangeForChancesThenLeadToTheBid() {
        Account account = login();
        account.chances = 3;
        // Status "2" is the used voucher and "1" the usable one costing 2 of the 3 chances.
        voucher(account, 1, "2");
        Account.Voucher usable = voucher(account, 2, "1");
        VoucherActivity vouchers = open(VoucherActivity.class, null);
        RecyclerView list = list(vouchers, R.id.voucherList, 3);
        assertEquals(text(row(list, 0), R.id.tvTitle), text(TestBackend.bindAfter(list, 0, 2).itemView, R.id.tvTitle));
        // The usable voucher is listed first, without the outside overlay; the used one shows it.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.llOutside).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.llOutside).getVisibility());

        row(list, 0).findViewById(R.id.llGoChange).performClick();
        View confirm = popup("确认兑换", R.id.tvTitle);
        // Remaining chances are shown as a double.
        assertEquals("剩余机会数: 3.0次", text(confirm, R.id.tvBelow));
        confirm.findViewById(R.id.btnRight).performClick();
        View done = popup("兑换成功", R.id.tvTitle);
        // 3 − 2 leaves 1 chance, and the voucher becomes used.
        assertEquals(1, account.chances);
        assertEquals("2", usable.status);
        Intent bid = started(vouchers, StockpileActivity.class, done.findViewById(R.id.btnRight));
        assertEquals(usable.ipoId, bid.getStringExtra("ipoId"));
        // The exchange gives one available share of the goods, and the bid screen opens for them.
        assertEquals(1, HqRoutes.available(account, usable.ipoId));
        // The list reloads with the same count, and the exchanged voucher now shows as used.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 3 && row(list, 0).findViewById(R.id.llOutside).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFullPageOfVouchersStaysWhenTheNextPageIsEmpty() {
        Account account = login();
        // Twenty usable vouchers fill exactly one page. The empty next page must leave all 21 rows
        // shown.
        for (int i = 0; i < 20; i++) {
            voucher(account, 1, "1");
        }
        RecyclerView list = list(open(VoucherActivity.class, null), R.id.voucherList, 21);
        scrollDown(list);
        TestBackend.settle();
        assertTrue(list.isShown());
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void anExchangeWithTooFewChancesIsRefused() {
        Account account = login();
        // One chance is not enough for a voucher costing 2, so the exchange is refused in a dialog
        // and chances and status stay unchanged.
        account.chances = 1;
        Account.Voucher v = voucher(account, 2, "1");
        RecyclerView list = list(open(VoucherActivity.class, null), R.id.voucherList, 2);
        row(list, 0).findViewById(R.id.llGoChange).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof ToastDialog);
        assertEquals("机会数不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.successTextView)).getText().toString());
        assertEquals("1", v.status);
        assertEquals(1, account.chances);
    }

    @Test
    public void aVoucherShowsItsDetailsAndExchangesThere() {
        Account account = login();
        account.chances = 2;
        Account.Voucher v = voucher(account, 2, "1");
        VoucherActivity vouchers = open(VoucherActivity.class, null);
        Intent intent = started(vouchers, VoucherInfoActivity.class, row(list(vouchers, R.id.voucherList, 2), 0));
        VoucherInfoActivity info = open(VoucherInfoActivity.class, intent);
        View root = info.getWindow().getDecorView();
        Catalog.Goods g = TestBackend.start().catalog().find(v.ipoId);
        // The detail title joins the goods name and properties with one space.
        TestBackend.await(() -> text(root, R.id.tvTitle).equals(g.name + " " + g.properties));
        assertEquals("消耗机会数:2", text(root, R.id.tvUse));
        info.findViewById(R.id.btUse).performClick();
        popup("确认兑换", R.id.tvTitle).findViewById(R.id.btnRight).performClick();
        // The left button on the success popup closes the details screen, and 2 − 2 leaves 0
        // chances.
        popup("兑换成功", R.id.tvTitle).findViewById(R.id.btnLeft).performClick();
        assertTrue(info.isFinishing());
        assertEquals(0, account.chances);
        assertEquals("2", v.status);
    }
}
