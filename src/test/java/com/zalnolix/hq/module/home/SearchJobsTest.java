/*
 * Robolectric tests for the search screen and the search results screen, run against the test
 * backend. search() waits until the hot-word chips have loaded, and results() starts
 * SearchResultActivity with a "keyword" extra. The row and text helpers come from HomeJobsTest.
 * Search history lives in DbService, so tests seed it, clear it and read it back there.
 */
package com.zalnolix.hq.module.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnolix.hq.R;
import com.zalnolix.hq.TestBackend;
import com.zalnolix.hq.http.ZalnolixHttp;
import com.zalnolix.hq.utils.db.DbService;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.WordWrapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.zalnolix.hq.module.home.HomeJobsTest.row;
import static com.zalnolix.hq.module.home.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private SearchActivity search() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Hot words load asynchronously; the screen is returned only once at least one chip
        // exists.
        TestBackend.await(() -> ((WordWrapView) search.findViewById(R.id.search_hot)).getChildCount() > 0);
        return search;
    }

    private static List<String> words(WordWrapView view) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            words.add(((TextView) view.getChildAt(i)).getText().toString());
        }
        return words;
    }

    private SearchResultActivity results(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("keyword", keyword);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    private static int rows(SearchResultActivity results) {
        RecyclerView list = results.findViewById(R.id.result_itemlist);
        // Subtracts the footer row. Unlike the Home helper, this one expects the adapter to be set
        // already.
        return list.getAdapter().getItemCount() - 1;
    }

    private static String title(SearchResultActivity results, int position) {
        return text(row(results.findViewById(R.id.result_itemlist), position), R.id.home_title);
    }

    @Test
    public void searchShowsHotWordsAndTheHistoryWhichClearClears() {
        // 红枣 is inserted before 白酒, and the history view lists 白酒 first.
        DbService.getInstance(RuntimeEnvironment.getApplication()).insertKeyword("红枣");
        DbService.getInstance(RuntimeEnvironment.getApplication()).insertKeyword("白酒");
        SearchActivity search = search();
        assertEquals(8, ((WordWrapView) search.findViewById(R.id.search_hot)).getChildCount());
        assertEquals(java.util.Arrays.asList("白酒", "红枣"), words(search.findViewById(R.id.search_lishi)));
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_lslayout).getVisibility());

        // The delete control hides both history layouts and also empties the stored keywords.
        search.findViewById(R.id.search_delete).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.search_lslayout).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.search_lishilayout).getVisibility());
        assertTrue(DbService.getInstance(search).queryKeyword().isEmpty());
    }

    @Test
    public void tappingAHotWordOpensItsResultsAndClosesTheOldResults() {
        // An older results screen is opened first. Tapping a hot word then finishes both the
        // search screen and that older results screen, besides starting the new results.
        SearchResultActivity old = results("白酒");
        SearchActivity search = search();
        TextView word = (TextView) ((WordWrapView) search.findViewById(R.id.search_hot)).getChildAt(0);
        word.performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(word.getText().toString(), next.getStringExtra("keyword"));
        assertTrue(search.isFinishing());
        assertTrue(old.isFinishing());
    }

    @Test
    public void typingAWordAndSearchingOpensItsResults() {
        SearchActivity search = search();
        EditText text = search.findViewById(R.id.search_text);
        View close = search.findViewById(R.id.search_close);
        // Text of only spaces counts as empty: searching starts nothing, and the clear button
        // stays hidden.
        text.setText("  ");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(View.GONE, close.getVisibility());

        // Surrounding spaces are trimmed before the keyword is passed, so " 红枣 " is sent as "红枣".
        // The clear button shows once the text is not blank.
        text.setText(" 红枣 ");
        assertEquals(View.VISIBLE, close.getVisibility());
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("红枣", next.getStringExtra("keyword"));
        assertTrue(search.isFinishing());

        // The clear button empties the field and hides itself again.
        close.performClick();
        assertEquals("", text.getText().toString());
        assertEquals(View.GONE, close.getVisibility());
    }

    @Test
    public void resultsListTheMatchingGoodsSortThemAndStoreTheWord() {
        SearchResultActivity results = results("白酒");
        // Opening results stores the keyword. The check for an empty list avoids calling get(0)
        // before the store has happened.
        TestBackend.await(() -> "白酒".equals(DbService.getInstance(results).queryKeyword().isEmpty() ? null
                : DbService.getInstance(results).queryKeyword().get(0)));
        // Twelve goods match 白酒, with the 53度 goods first in default order. The price sort moves
        // the 42度 goods to the top.
        assertEquals(12, rows(results));
        assertEquals("酱香白酒  53度 500ml", title(results, 0));
        results.findViewById(R.id.price_layout).performClick();
        TestBackend.await(() -> "清香白酒  42度 500ml".equals(title(results, 0)));
        // The time sort is clicked only once it is enabled again. After that the 52度 goods is in
        // second place.
        TestBackend.await(() -> results.findViewById(R.id.time_layout).isEnabled());
        results.findViewById(R.id.time_layout).performClick();
        TestBackend.await(() -> "浓香白酒  52度 500ml".equals(title(results, 1)));

        row(results.findViewById(R.id.result_itemlist), 0).performClick();
        assertEquals(DetailsActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
        // After the results screen has run, 白酒 is among the hot words too.
        assertTrue(words(search().findViewById(R.id.search_hot)).contains("白酒"));
    }

    @Test
    public void aBottomHitWhileAPageIsOnItsWayAsksForItOnce() {
        // The expected count is the number of goods matching " ", capped at 40, i.e. at most two
        // pages of 20. Two OnBottom calls while the second page is still loading must cause a
        // single request. Otherwise the count would pass that value, for example 24 goods would
        // show more than 24 rows.
        int shown = Math.min(40, TestBackend.start().catalog().goods("", " ", "", "").size());
        SearchResultActivity results = results(" ");
        TestBackend.await(() -> rows(results) == 20);
        results.OnBottom();
        results.OnBottom();
        TestBackend.await(() -> rows(results) == shown);
        TestBackend.settle();
        assertEquals(shown, rows(results));
    }

    @Test
    public void noMatchShowsTheEmptyView() {
        // With no match, the column and result views are hidden and no rows exist.
        SearchResultActivity results = results("不存在的货权");
        View column = results.findViewById(R.id.column_view);
        TestBackend.await(() -> column.getVisibility() == View.GONE);
        assertEquals(View.GONE, results.findViewById(R.id.result_main).getVisibility());
        assertEquals(0, rows(results));
    }

    @Test
    public void failedSearchShowsTheErrorViewAndATapRetries() {
        System.setProperty(ZalnolixHttp.BACKEND_PROPERTY, "127.0.0.1:1");
        // The backend address fails, so a toast appears and the result view stays hidden. After
        // the backend is restarted, clicking the parent of the error image retries. The retry
        // shows the single 新疆红枣 match.
        SearchResultActivity results = results("红枣");
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        View main = results.findViewById(R.id.result_main);
        assertEquals(View.GONE, main.getVisibility());
        TestBackend.start();
        LoadDataView load = (LoadDataView) main.getParent();
        ((View) load.getLoadingdata_error_img().getParent()).performClick();
        TestBackend.await(() -> main.getVisibility() == View.VISIBLE && rows(results) == 1);
        assertEquals("新疆红枣  1kg", title(results, 0));
    }
}
