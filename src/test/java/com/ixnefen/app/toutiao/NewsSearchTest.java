package com.ixnefen.app.toutiao;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixnefen.app.toutiao.activity.DetailActivity;
import com.ixnefen.app.toutiao.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import psychology.utan.com.presentation.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search from the news tab: hot words, suggestions while typing, paged results, history. */
public class NewsSearchTest extends NewsTestBase {

    private Intent searchIntent;

    private SearchActivity openSearch() throws Exception {
        if (searchIntent == null) {
            Intent intent = new Intent(app(), MainActivity.class).putExtra(MainActivity.ENTER_FRAG_INDEX, 0);
            home = Robolectric.buildActivity(MainActivity.class, intent).setup();
            home.get().findViewById(R.id.ll_search).performClick();
            searchIntent = shadowOf(home.get()).getNextStartedActivity();
        }
        return launch(searchIntent);
    }

    private static void waitRows(final RecyclerView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == count;
            }
        });
    }

    @Test
    public void hotWordSuggestionAndHistory() throws Exception {
        SearchActivity search = openSearch();
        RecyclerView hot = (RecyclerView) search.findViewById(R.id.rv_search_hot);
        waitRows(hot, 5);
        assertTrue(texts(row(hot, 0)).contains("焦虑"));

        ((EditText) search.findViewById(R.id.et_search_content)).setText("手机");
        RecyclerView words = (RecyclerView) search.findViewById(R.id.rv_search_word);
        waitRows(words, 3);
        assertEquals(View.VISIBLE, words.getVisibility());
        assertEquals("手机电池怎样用才更耐久", texts(row(words, 2)));

        tap(row(hot, 2)); // 手机
        RecyclerView results = (RecyclerView) search.findViewById(R.id.rv_search_result);
        waitRows(results, 4);
        View first = row(results, 0);
        assertTrue(texts(first), texts(first).contains("为什么飞机上要开飞行模式"));
        tap(first);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("119", detail.getStringExtra("uniquekey"));

        search.finish();
        search = openSearch();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_history).getVisibility());
        RecyclerView history = (RecyclerView) search.findViewById(R.id.rv_search_history);
        assertEquals(1, rows(history));
        assertEquals("手机", texts(row(history, 0)));
    }

    @Test
    public void searchingAWordInTheHistoryKeepsTheOtherEntries() throws Exception {
        for (String seeded : new String[]{"手机壳,手机,", "一,二,三,四,五,六,七,八,手机壳,手机,"}) { // then with the history full
            app().getSharedPreferences("search_history", 0).edit().putString("history", seeded).commit();
            SearchActivity search = openSearch();
            EditText box = (EditText) search.findViewById(R.id.et_search_content);
            box.setText("手机");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            search.finish();
            RecyclerView history = (RecyclerView) openSearch().findViewById(R.id.rv_search_history);
            assertEquals(seeded.split(",").length, rows(history));
            assertEquals("手机", texts(row(history, 0)));
            assertEquals("手机壳", texts(row(history, 1)));
        }
    }

    @Test
    public void resultsArePagedToTheEnd() throws Exception {
        SearchActivity search = openSearch();
        EditText box = (EditText) search.findViewById(R.id.et_search_content);
        box.setText("的");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.rv_search_result);
        waitRows(results, 10);
        scrollToEnd(results);
        waitRows(results, 20);
        scrollToEnd(results);
        int all = 21; // the seeded articles with "的" in title or text
        waitRows(results, all);
        scrollToEnd(results);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "没有更多了".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(all, rows(results));
    }
}
