/*
 * Robolectric tests that drive the Home tab of the main screen against the test backend, which is
 * started before every test. They cover category tabs, goods rows, sorting, the rolling notice,
 * the gesture prompt, navigation, paging and the cached fallback. Each test opens MainActivity and
 * then polls with TestBackend.await until the RecyclerView of the current ViewPager page has rows,
 * because loading is asynchronous. The static helpers list, row and text are also used by
 * SearchJobsTest. Tests that point ZalnolixHttp at an address where requests fail call
 * TestBackend.start() again in finally before going on.
 */
package com.zalnolix.hq.module.home;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnolix.hq.MainActivity;
import com.zalnolix.hq.R;
import com.zalnolix.hq.TestBackend;
import com.zalnolix.hq.http.ZalnolixHttp;
import com.zalnolix.hq.module.home.adapter.HomeAdapter;
import com.zalnolix.hq.module.mine.DrawUnlockPatternActivity;
import com.zalnolix.hq.module.user.LoginActivity;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.utils.UIUtil;
import com.zalnolix.hq.utils.adtextviewlib.entity.AdEntity;
import com.zalnolix.hq.utils.adtextviewlib.view.ADTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import backend.Catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Holds the activity under test; open() or the test body sets it, and rows() and title() read
     * it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** Opens the main screen (Home tab) and waits for the first category's goods. */
    private void open() {
        // setup() takes the activity through create, start and resume. Goods arrive later, so the
        // call only returns once at least one row is bound.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.await(() -> rows() > 0);
    }

    /** The goods list of the page shown. */
    static RecyclerView list(android.app.Activity activity) {
        ViewPager pager = activity.findViewById(R.id.vp_news_items);
        // Returns null when no categories have arrived yet or none could be loaded, so callers and
        // await conditions can treat that as "nothing shown".
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return null;
        }
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        // The fragment's view is null until it has been created, and then null is returned as
        // well.
        return page == null ? null : page.findViewById(R.id.home_tablist);
    }

    private int rows() {
        RecyclerView list = list(main);
        // Subtracts one for the trailing footer row, whose type is MORE or NOMORE in the paging
        // test. With 20 goods loaded, the adapter reports 21 and this returns 20. It returns 0
        // while there is no list or adapter.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 1;
    }

    /** The row at a position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Scrolls first so the position gets laid out, then runs the main looper for 50 ms so the
        // holder is bound. The result is null if the row is still not laid out.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String text(View view, int id) {
        // A null view yields null, so conditions such as "x".equals(title(0)) stay false instead
        // of throwing while rows are missing.
        return view == null ? null : ((TextView) view.findViewById(id)).getText().toString();
    }

    private String title(int position) {
        return text(row(list(main), position), R.id.home_title);
    }

    private void tap(int id) {
        // Waits until the control reports enabled and only then clicks it. The click is therefore
        // issued against the same control the test later asserts on.
        TestBackend.await(() -> main.findViewById(id).isEnabled());
        main.findViewById(id).performClick();
    }

    @Test
    public void homeTabShowsTheCategoriesAndTheGoodsOfEach() {
        open();
        TabLayout tabs = main.findViewById(R.id.vp_news_table);
        // The backend offers four categories; the first and fourth labels are checked.
        assertEquals(4, tabs.getTabCount());
        assertEquals("酒水", tabs.getTabAt(0).getText().toString());
        assertEquals("食品", tabs.getTabAt(3).getText().toString());
        View row = row(list(main), 0);
        assertEquals("酱香白酒  53度 500ml", text(row, R.id.home_title));
        assertEquals("1499.00", text(row, R.id.home_price));
        assertEquals("25%", text(row, R.id.home_lv));
        assertEquals("300", text(row, R.id.home_number));
        // On the first goods in default order, the home_quan badge and the home_type_img marker
        // are both hidden.
        assertEquals(View.GONE, row.findViewById(R.id.home_quan).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.home_type_img).getVisibility());

        // Selecting another tab switches the pager page, so the test waits for that page's first
        // title before counting its six rows.
        tabs.getTabAt(3).select();
        TestBackend.await(() -> "五常大米  10kg".equals(title(0)));
        assertEquals(6, rows());
    }

    @Test
    public void sortTabsReorderTheShownPage() {
        open();
        // The first tap on the price sort brings the 330ml×24 goods to the top. A second tap
        // reverses the order. The active sort label turns text_40 and the others stay text_b2.
        tap(R.id.price_layout);
        TestBackend.await(() -> "精酿啤酒  330ml×24".equals(title(0)));
        assertEquals(main.getResources().getColor(R.color.text_40), ((TextView) main.findViewById(R.id.price_textview)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.text_b2), ((TextView) main.findViewById(R.id.all_textview)).getCurrentTextColor());
        assertEquals(View.VISIBLE, row(list(main), 0).findViewById(R.id.home_quan).getVisibility());

        tap(R.id.price_layout);
        TestBackend.await(() -> "波尔多红酒  750ml".equals(title(0)));
        assertEquals(View.VISIBLE, row(list(main), 0).findViewById(R.id.home_type_img).getVisibility());

        // ballot time: the first term of every goods comes before the later terms
        tap(R.id.time_layout);
        // Under the time sort, the second row becomes the 52度 goods.
        TestBackend.await(() -> "浓香白酒  52度 500ml".equals(title(1)));
        tap(R.id.all_layout);
        // Going back to the all sort restores the default order, with the 53度 goods second again.
        TestBackend.await(() -> "酱香白酒  53度 500ml".equals(title(1)));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void systemNoticeRollsInLineSizedChunksAndCloses() throws Exception {
        open();
        View banner = main.findViewById(R.id.adt_layout);
        TestBackend.await(() -> banner.getVisibility() == View.VISIBLE);
        // ADTextView keeps its chunks in the private field mTexts, so the test reads it by
        // reflection. Joining each chunk's mFront gives back the whole notice text.
        Field field = ADTextView.class.getDeclaredField("mTexts");
        field.setAccessible(true);
        List<AdEntity> chunks = (List<AdEntity>) field.get(main.findViewById(R.id.ad_textview));
        StringBuilder notice = new StringBuilder();
        for (AdEntity chunk : chunks) {
            notice.append(chunk.mFront);
        }
        // The notice states how many goods are open. The expected count comes from the backend
        // catalog, filtered with Catalog.Goods::open.
        long open = TestBackend.start().catalog().goods("0", "", "", "").stream().filter(Catalog.Goods::open).count();
        assertEquals("欢迎来到货权认购平台！当前共有" + open + "件货权开放认购，抽签结果于抽签日12:00公布，中签后请留意到货时间。", notice.toString());
        assertEquals(3, chunks.size());
        // The notice is split into three chunks, and the first is exactly UIUtil.MuchWords(main)
        // characters long, i.e. one line's worth.
        assertEquals(UIUtil.MuchWords(main), chunks.get(0).mFront.length());

        // The close control hides the whole banner, not just the text.
        main.findViewById(R.id.adt_diss).performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }

    /**
     * Sets the iSShowDialog flag to "1", opens the screen and runs the looper for 400 ms so the
     * gesture popup appears. It checks that the screen rewrote the flag to "2". Each call builds a
     * new MainActivity.
     */
    private PopupWindow gesturePrompt() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "iSShowDialog", "1");
        open();
        ShadowLooper.idleMainLooper(400);
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("2", SPUtils.get(app, "iSShowDialog", ""));
        return pop;
    }

    @Test
    public void gesturePromptLeadsToLoginOrToDrawingThePattern() {
        PopupWindow pop = gesturePrompt();
        // With no stored account, "set now" goes to LoginActivity with GODRAWPATTERN set to true
        // and closes the popup.
        pop.getContentView().findViewById(R.id.tvImmediatelyset).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("GODRAWPATTERN", false));
        assertFalse(pop.isShowing());

        // Once an account is stored, the same button goes straight to DrawUnlockPatternActivity.
        SPUtils.put(RuntimeEnvironment.getApplication(), "account", "13800000701");
        pop = gesturePrompt();
        pop.getContentView().findViewById(R.id.tvImmediatelyset).performClick();
        assertEquals(DrawUnlockPatternActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        pop = gesturePrompt();
        // "Later" only dismisses the popup and starts no activity.
        pop.getContentView().findViewById(R.id.tvLater).performClick();
        assertFalse(pop.isShowing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void goodsRowOpensDetailsAndSearchBarOpensSearch() {
        open();
        // Tapping a goods row passes both its goods_id and goodsNo to DetailsActivity.
        row(list(main), 0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("goods_id"));
        assertEquals("HQ101", next.getStringExtra("goodsNo"));

        main.findViewById(R.id.home_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagingLoadsTwentyAtATimeAndStopsAtTheTotal() throws Exception {
        open();
        RecyclerView list = list(main);
        // The first page holds 20 goods and the footer at position 20 has type MORE. Scrolling the
        // footer into view requests the next page, which brings the total of 24. The footer then
        // becomes NOMORE.
        assertEquals(20, rows());
        assertEquals(HomeAdapter.MORE, list.getAdapter().getItemViewType(20));
        row(list, 20);
        TestBackend.await(() -> rows() == 24);
        assertEquals(HomeAdapter.NOMORE, list.getAdapter().getItemViewType(24));
        // TestBackend.bindAfter gives a holder for position 0, whose title must still be the first
        // goods after the later rows were bound.
        assertEquals("酱香白酒  53度 500ml", text(TestBackend.bindAfter(list, 0, 24).itemView, R.id.home_title));

        // Scrolling away and back to the NOMORE footer, then waiting 300 ms and draining the
        // looper, must not load anything more; the count stays at 24.
        row(list, 0);
        row(list, 24);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(24, rows());
        assertTrue(list.isShown());
    }

    @Test
    public void cachedTabsAndPageShowWhenTheServerFails() {
        System.setProperty(ZalnolixHttp.BACKEND_PROPERTY, "127.0.0.1:1");
        try {
            // Nothing cached yet: no page to sort.
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // With nothing cached, the failed request raises a toast. Tapping the time sort must
            // not change anything, and no tabs appear.
            TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
            main.findViewById(R.id.time_layout).performClick();
            assertEquals(0, ((TabLayout) main.findViewById(R.id.vp_news_table)).getTabCount());
        } finally {
            TestBackend.start();
        }
        // A successful open lets the screen keep the tabs and the first page. The next failing
        // launch shows them again and still raises a toast.
        open();
        System.setProperty(ZalnolixHttp.BACKEND_PROPERTY, "127.0.0.1:1");
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestBackend.await(() -> "酱香白酒  53度 500ml".equals(rows() > 0 ? title(0) : null));
            assertEquals(4, ((TabLayout) main.findViewById(R.id.vp_news_table)).getTabCount());
            assertNotNull(ShadowToast.getTextOfLatestToast());
        } finally {
            TestBackend.start();
        }
    }
}
