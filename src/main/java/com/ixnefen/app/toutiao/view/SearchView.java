/*
 * Declares the BaseView callbacks for search: suggested words, paged results with page_code, and a
 * hot list.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.SearchModel;

import java.util.List;

/**
 * 搜索提示语
 */
public interface SearchView extends BaseView {
    void showSearchWord(List searchWord);

    void showSearchResult(List<SearchModel> search, int page_code);

    void showHotTop(List hotTop);
}
