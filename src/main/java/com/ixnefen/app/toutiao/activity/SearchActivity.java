/*
 * Runs a search screen backed by the SearchImpl presenter, which answers through the SearchView
 * callbacks. Typing fetches suggestions. Submitting a term, by the keyboard search key or a tap on
 * a hot, suggestion or history item, goes through saveHistory. saveHistory records the term in a
 * comma-separated recent list kept in preferences and requests page 1 of results; reaching the end
 * of the list requests further pages, which are appended. The isSearching flag is set when a
 * search starts and cleared when its loading dialog is dismissed. It stops the text watcher from
 * switching to suggestions when the field text is set by code.
 */
package com.ixnefen.app.toutiao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ixnefen.app.sdk.utananalytics.AlyticsAgent;
import com.ixnefen.app.sdk.utancommon.cache.PreferencesUtils;
import com.ixnefen.app.sdk.utanphotopicker.utils.CircleLoadingDialog;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.TopBaseActivity;
import com.ixnefen.app.toutiao.adapterRecycleview.FullyGridLayoutManager;
import com.ixnefen.app.toutiao.adapterRecycleview.FullyLinearLayoutManager;
import com.ixnefen.app.toutiao.adapterRecycleview.HistorySearchRecyclerViewAdapter;
import com.ixnefen.app.toutiao.adapterRecycleview.HotSearchRecyclerViewAdapter;
import com.ixnefen.app.toutiao.adapterRecycleview.OnRecyclerViewItemClickListener;
import com.ixnefen.app.toutiao.adapterRecycleview.ResultSearchRecycleViewAdapter;
import com.ixnefen.app.toutiao.adapterRecycleview.SlideInBottomAnimatorAdapter;
import com.ixnefen.app.toutiao.adapterRecycleview.WordSearchRecyclerViewAdapter;
import com.ixnefen.app.toutiao.model.SearchModel;
import com.ixnefen.app.toutiao.presenters.SearchImpl;
import com.ixnefen.app.toutiao.utils.DividerGridItemDecoration;
import com.ixnefen.app.toutiao.utils.LinearItemDecoration;
import com.ixnefen.app.toutiao.utils.ShowUtils;
import com.ixnefen.app.toutiao.view.SearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends TopBaseActivity implements View.OnClickListener, SearchView, XRecyclerView.LoadingListener {
    private EditText et_search_content;
    private ImageView iv_search_del;
    private TextView tv_search_cancel;
    private LinearLayout ll_search_clear;
    private LinearLayout ll_search_hh;
    private LinearLayout ll_search_history;
    private LinearLayout emptyView;
    private RecyclerView rv_search_history;
    private RecyclerView rv_search_hot;
    private RecyclerView rv_search_word;
    private XRecyclerView rv_search_result;

    /**
     * Recent searches as one comma-terminated string, oldest first, e.g. "a,b,c,"; historylists is
     * the mutable copy that saveHistory edits, and arrHistory holds the same terms newest first.
     */
    private String history = "";
    private List<String> listhistory = new ArrayList<>();
    private List<String> listHot = new ArrayList<>();
    private List<String> listWord = new ArrayList<>();
    private List<SearchModel> listResult = new ArrayList<>();

    /**
     * Result page to request next; saveHistory resets it to 1 and onLoadMore increments it.
     */
    private int page = 1;
    /**
     * Size of the first non-empty result page of the current search; 0 means it is not yet
     * recorded.
     */
    private int listSize = 0;
    private PreferencesUtils preferencesUtils;
    private String[] arrHistory;
    private StringBuffer historylists;

    private HistorySearchRecyclerViewAdapter historyAdapter;
    private HotSearchRecyclerViewAdapter hotAdapter;
    private WordSearchRecyclerViewAdapter wordAdapter;
    private ResultSearchRecycleViewAdapter resultAdapter;


    private FullyGridLayoutManager glm_history;
    private FullyLinearLayoutManager llm_hot;
    private FullyLinearLayoutManager llm_word;
    private LinearLayoutManager llm_result;

    private CircleLoadingDialog dialog;

    private SearchImpl requestSearch;
    private String word;
    /**
     * True from the start of a search until the loading dialog is dismissed; while set, text
     * changes in the search field do not open the suggestion list.
     */
    private boolean isSearching = false;
    /**
     * Set for each new search so that only the first result callback sends the search analytics
     * event.
     */
    private boolean isPoint = false;
    /**
     * Ensures the history adapter and its divider decoration are created once rather than on every
     * loadData call.
     */
    private boolean isFirstLoadData = true;
    /**
     * 初始化Activity
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setPageName("搜索页面");
        bindViews();
        bindViewEvents();


    }


    private void bindViews() {
        dialog = new CircleLoadingDialog(this);
        requestSearch = new SearchImpl(this);
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        iv_search_del = (ImageView) findViewById(R.id.iv_search_del);
        tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);
        ll_search_clear = (LinearLayout) findViewById(R.id.ll_search_clear);
        ll_search_hh = (LinearLayout) findViewById(R.id.ll_search_hh);
        ll_search_history = (LinearLayout) findViewById(R.id.ll_search_history);
        emptyView = (LinearLayout) findViewById(R.id.emptyView);


        rv_search_history = (RecyclerView) findViewById(R.id.rv_search_history);
        rv_search_hot = (RecyclerView) findViewById(R.id.rv_search_hot);
        rv_search_word = (RecyclerView) findViewById(R.id.rv_search_word);
        rv_search_result = (XRecyclerView) findViewById(R.id.rv_search_result);
        iv_search_del.setVisibility(View.GONE);



        // History terms are laid out as a two-column grid.
        glm_history = new FullyGridLayoutManager(this, 2);
        rv_search_history.setLayoutManager(glm_history);


        llm_hot = new FullyLinearLayoutManager(this);

        // The hot and suggestion adapters are built with listHot and listWord, which the presenter
        // callbacks refill in place rather than replace.
        hotAdapter = new HotSearchRecyclerViewAdapter(listHot);

        rv_search_hot.setLayoutManager(llm_hot);
        rv_search_hot.setAdapter(hotAdapter);

        llm_word = new FullyLinearLayoutManager(this);

        wordAdapter = new WordSearchRecyclerViewAdapter(listWord);
        rv_search_word.setLayoutManager(llm_word);
        rv_search_word.setAdapter(wordAdapter);
        rv_search_word.setVisibility(View.GONE);

        llm_result = new LinearLayoutManager(this);
        resultAdapter = new ResultSearchRecycleViewAdapter(this);
        rv_search_result.setRefreshProgressStyle(22);
        rv_search_result.setLoadingMoreProgressStyle(7);
        rv_search_result.setArrowImageView(R.drawable.iconfont_downgrey);
        rv_search_result.setLayoutManager(llm_result);
        // Only load-more is used on the result list; pull-to-refresh is switched off, and
        // onRefresh is left empty.
        rv_search_result.setPullRefreshEnabled(false);
        rv_search_result.setLoadingListener(this);
        // The result adapter is wrapped for item animation; resultAdapter itself is still used to
        // add, reset and count data.
        SlideInBottomAnimatorAdapter slideInBottomAnimatorAdapter = new SlideInBottomAnimatorAdapter<ResultSearchRecycleViewAdapter>(resultAdapter, rv_search_result);
        rv_search_result.setAdapter(slideInBottomAnimatorAdapter);
        rv_search_result.addItemDecoration(new LinearItemDecoration(16));

        // The hot-search list is requested once at startup; its callback refills listHot.
        requestSearch.getHotTopList();


    }

    /**
     * Starts a search for word. It records the term in history, refreshes the history panel, puts
     * the term in the field and requests page 1. Because isSearching is set before setText, the
     * text watcher does not show suggestions for that change.
     */
    private void saveHistory() {
        isPoint = true;
        isSearching = true;
        dialog.show();
        // Clearing listSize lets setListData record the first page size of this new search.
        listSize = 0;
        word = word.trim();
        resultAdapter.setSearchWrods(word);
        ll_search_hh.setVisibility(View.GONE);
        rv_search_word.setVisibility(View.GONE);
        //判断是否在历史中
        //如果存在进行替换显示不能重复显示
        boolean isAlrady = false;
        int delFirst = 0;
        int delLast = 0;

        // Only an existing history can contain the word or be full; arrHistory was filled by
        // loadData from this same non-empty history.
        if (!"".equals(history)) {
            for (String um : arrHistory) {
                if (um.equals(word)) {
                    // The leading comma lets the first term match too, and the index found in the
                    // prefixed string equals the term's start in history. Example: history "a,b,"
                    // and word "b": ",a,b," gives 2, delLast is 3, and delete(2, 4) leaves "a,",
                    // so the append makes "a,b," with b newest.
                    delFirst = ("," + history).indexOf("," + um + ",");
                    delLast = delFirst + um.length();
                    isAlrady = true;
                }
            }
            //如果超过十个就进行删除操作
            if (arrHistory.length > 9 && !isAlrady) {
                // With ten or more stored terms and a new word, the oldest term is removed
                // together with its comma; it is last in arrHistory and first in the string. A
                // full list of ten therefore stays at ten after the append.
                int oldestFirst = history.indexOf(arrHistory[arrHistory.length - 1]);
                int oldestLast = oldestFirst + arrHistory[arrHistory.length - 1].length();
                historylists.delete(oldestFirst, oldestLast + 1);
            }

        }
        // At most one of the two deletions runs, so the indices computed from history still match
        // historylists.
        if (isAlrady) {
            historylists.delete(delFirst, delLast + 1);
        }

        historylists.append(word + ",");

        // The term is persisted first so that loadData rebuilds arrHistory and the history grid
        // from the string just saved.
        preferencesUtils.put("history", historylists.toString());
        preferencesUtils.commit();

        loadData();

        et_search_content.setText(word);
        et_search_content.setSelection(word.length());

        // Old results are cleared before page 1 is requested, because setListData only appends.
        resultAdapter.resetListData();
        page = 1;
        searchRequest();
    }

    private void searchRequest() {
        requestSearch.getSearchResult(page,word);
    }


    private void bindViewEvents() {

        // Dismissal after any result or error ends the search state, so typing shows suggestions
        // again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isSearching = false;
            }
        });

        iv_search_del.setOnClickListener(this);
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action submits; returning false lets the default action
                // handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    word = String.valueOf(et_search_content.getText());
                    if ("".equals(word)) {
                        ShowUtils.show(SearchActivity.this, "请输入搜索内容");
                    } else {
                        saveHistory();
                    }
                }
                return false;
            }
        });
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the user types and no search is running, an empty field shows the history
                // and hot panel; otherwise suggestions are fetched for the current text. During a
                // search the change came from saveHistory, so only the clear icon is shown.
                if (!isSearching) {
                    emptyView.setVisibility(View.GONE);
                    rv_search_result.setVisibility(View.GONE);
                    if ("".equals(et_search_content.getText().toString())) {
                        ll_search_hh.setVisibility(View.VISIBLE);
                        rv_search_word.setVisibility(View.GONE);
                        iv_search_del.setVisibility(View.GONE);
                    } else {
                        requestSearch.getSearchWord(et_search_content.getText().toString());
                        ll_search_hh.setVisibility(View.GONE);
                        rv_search_word.setVisibility(View.VISIBLE);
                        iv_search_del.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_search_del.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_search_cancel.setOnClickListener(this);
        ll_search_clear.setOnClickListener(this);

        rv_search_history.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Drag moves are consumed so the history grid does not scroll, while taps still
                // reach the items.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });

        hotAdapter.setOnItemClickLitener(new HotSearchRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                ll_search_hh.setVisibility(View.GONE);
                rv_search_word.setVisibility(View.GONE);
                rv_search_result.setVisibility(View.VISIBLE);

                // Hot, suggestion and history taps all take the same saveHistory path as a typed
                // search.
                word = listHot.get(position);
                saveHistory();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        wordAdapter.setOnItemClickLitener(new WordSearchRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                ll_search_hh.setVisibility(View.GONE);
                rv_search_word.setVisibility(View.GONE);
                rv_search_result.setVisibility(View.VISIBLE);

                word = listWord.get(position);
                saveHistory();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        resultAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, String tag) {
                SearchModel searchModel = (SearchModel) data;
                Intent intent = new Intent(SearchActivity.this, DetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Opens the article detail by its unique key; lastId is always sent as "0" from
                // here.
                intent.putExtra("uniquekey", searchModel.getUniquekey());
                intent.putExtra("lastId", "0");
                startActivity(intent);
            }
        });
    }


    @Override protected void onResume() {
        super.onResume();
        // History is read again from preferences on every resume, including the first one after
        // onCreate.
        loadData();
    }

    private void loadData() {
        // Splits the stored string; String.split drops the trailing empty piece, so "a,b,c,"
        // yields a, b, c. These are reversed into arrHistory as c, b, a, so the newest term is
        // shown first.
        preferencesUtils = new PreferencesUtils("search_history");
        history = preferencesUtils.getString("history");
        historylists = new StringBuffer(history);
        if ("".equals(history)) {
            ll_search_history.setVisibility(View.GONE);
        } else {
            String[] arr = history.split(",");
            arrHistory = new String[arr.length];
            for (int i = 0; i < arr.length; i++) {
                arrHistory[i] = arr[arr.length - 1 - i];
            }
            ll_search_history.setVisibility(View.VISIBLE);
            // Later calls hand the new array to the existing adapter instead of stacking another
            // decoration.
            if (isFirstLoadData) {
                historyAdapter = new HistorySearchRecyclerViewAdapter(arrHistory);
                rv_search_history.setAdapter(historyAdapter);
                isFirstLoadData = false;
                rv_search_history.addItemDecoration(new DividerGridItemDecoration(this));
            } else {
                historyAdapter.addListData(arrHistory);
            }

            // The listener reads the arrHistory field at click time, so it indexes the latest
            // array.
            historyAdapter.setOnItemClickLitener(new HistorySearchRecyclerViewAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    ll_search_hh.setVisibility(View.GONE);
                    rv_search_word.setVisibility(View.GONE);
                    rv_search_result.setVisibility(View.VISIBLE);

                    word = arrHistory[position];
                    saveHistory();
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_search_cancel) {
            finish();
        } else if (i == R.id.ll_search_clear) {
            // The field, the stored preference and the buffer are emptied together, so the next
            // saveHistory starts from an empty list.
            history = "";

            preferencesUtils.put("history", "");
            preferencesUtils.commit();
            historylists.setLength(0);
            ll_search_history.setVisibility(View.GONE);
            rv_search_result.reset();

        } else if (i == R.id.iv_search_del) {
            // Emptying the field fires the text watcher, which switches back to the history and
            // hot panel when no search is running.
            et_search_content.setText("");

        }


    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {
        // Ends the load-more spinner whenever the presenter finishes a request.
        rv_search_result.loadMoreComplete();
    }

    @Override
    public void showError(String message) {
        // Each failure only dismisses the dialog, and the dismiss listener then clears
        // isSearching.
        dialog.dismiss();
    }

    @Override
    public void showException(String message) {
        dialog.dismiss();
    }

    @Override
    public void showNetError() {
        dialog.dismiss();
    }

    @Override
    public void showHotTop(List list) {
        // Contents are replaced inside the list given to hotAdapter, so a notify is enough to
        // redraw it.
        listHot.clear();
        listHot.addAll(list);
        hotAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchWord(List list) {
        listWord.clear();
        listWord.addAll(list);
        wordAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchResult(List<SearchModel> list, int totalFound) {
        // Logs the search term and the total hit count once per new search, not for later pages.
        if (isPoint) {
            AlyticsAgent.getInstance().
                    where(PAGE_NAME, PAGE_NAME, "主页面").
                    action("4").
                    setButton_type("7").
                    setButton_name("搜索").
                    setButton_msg(et_search_content.getText().toString()).
                    setButton_result(String.valueOf(totalFound)).
                    build().submit();
            isPoint = false;
        }
        setListData(list);
    }

    private void setListData(List<SearchModel> list) {
        dialog.dismiss();
        listResult = list;
        //loadComplete
        rv_search_result.loadMoreComplete();
        // A non-empty page is appended to what the adapter already holds.
        if (list != null && list.size() > 0) {
            emptyView.setVisibility(View.GONE);
            rv_search_result.setVisibility(View.VISIBLE);
            resultAdapter.addLastData(listResult);
            //初始化接口返回数据的大小
            if (listSize == 0) {
                // Records the size of the first page for this search; later pages do not change
                // it.
                listSize = listResult.size();
            }
            if (list.size() < listSize) {

            }
        } else {
            // An empty reply means there were no results at all on page 1, or that no pages remain
            // after it.
            if (resultAdapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                rv_search_result.setVisibility(View.GONE);
            } else {
                ShowUtils.show(this, "没有更多了");

            }

        }
        resultAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Advances to the next page before requesting it; the results arrive through
        // showSearchResult and are appended.
        page++;
        searchRequest();

    }
}
