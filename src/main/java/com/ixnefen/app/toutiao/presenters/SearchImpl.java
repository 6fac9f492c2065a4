/*
 * Presenter for the search screen. It loads the hot headline list, keyword suggestions and paged
 * search results, and hands each to its own view method. All three calls send the YR_FROM header
 * taken from ToutiaoApp. The first two are GET calls parsed into a raw List, and the results call
 * is a POST handled by SearchListCallback, which also delivers a page count.
 */
package com.ixnefen.app.toutiao.presenters;

import android.util.Log;

import com.ixnefen.app.sdk.net.callback.MvpCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.ToutiaoApp;
import com.ixnefen.app.toutiao.model.SearchModel;
import com.ixnefen.app.toutiao.toutiaoParse.SearchListCallback;
import com.ixnefen.app.toutiao.view.SearchView;

import java.util.List;

public class SearchImpl extends AbsPresenters<SearchView> {

    public SearchImpl(SearchView view) {
        super(view);
    }

    @Override
    public void initialized(Object... values) {

    }

    /**
     * 获取热门头条
     */
    public void getHotTopList() {
        final SearchView view = getView();
        if (view != null) {
            // The hot list takes no parameters; only the YR_FROM header is sent with it.
            ApiClient.get().setRequestMethod("todayHeadline.getHotTop")
                    .addHeader("YR_FROM", ToutiaoApp.YR_FROM)
                    .build().execute(new MvpCallBack<List>(List.class,view) {
                @Override
                public void onSuccess(List list) {
                    view.showHotTop(list);
                }
            });

        }
    }

    /**
     * @param word        关键词
     */
    public void getSearchWord(String word) {
        final SearchView view = getView();
        if (view != null) {
            // The typed word is sent as it is; whether it is trimmed or non-empty is up to the
            // caller.
            ApiClient.get().setRequestMethod("todayHeadline.getSearchWord")
                    .addHeader("YR_FROM", ToutiaoApp.YR_FROM)
                    .addParams("word", word)
                    .build().execute(new MvpCallBack<List>(List.class,view) {
                @Override
                public void onSuccess(List list) {
                    view.showSearchWord(list);
                }
            });

        }
    }

    /**
     * @param page        分页
     * @param word        关键词
     */
    public void getSearchResult(int page, String word) {
        final SearchView view = getView();
        if (view != null) {
            // The page number goes out as decimal text, so page 2 becomes "2", together with the
            // word.
            ApiClient.post().setRequestMethod("todayHeadline.getSearchResult")
                    .addHeader("YR_FROM", ToutiaoApp.YR_FROM)
                    .addParams("page", String.valueOf(page))
                    .addParams("word", word)
                    .build().execute(new SearchListCallback() {
                @Override
                public void onSuccess(List<SearchModel> list, int countPage) {
                    Log.i("getSearchResult","---onSuccess---");
                    // The view receives the result list and the total page count together, so it
                    // can tell when paging should stop.
                    view.showSearchResult(list,countPage);
                }

                @Override
                public void onError(int code, String message) {
                    Log.i("getSearchResult","---onError---"+message);
                    // After logging, the error is left to SearchListCallback's own handling; this
                    // override does not call the view itself.
                    super.onError(code, message);
                }
            });

        }
    }
}
