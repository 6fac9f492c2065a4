/*
 * Presenter for an author's home page. It loads the author's profile and article list, and it
 * sends delete, subscribe and unsubscribe requests, handing each result to the attached view.
 * Every request method first stores getView() into the shared view field and sends nothing when
 * that is null. The callbacks run later and read that field rather than a local copy, so they use
 * whichever view the most recent call stored.
 */
package com.ixnefen.app.toutiao.presenters;

import android.text.TextUtils;

import com.ixnefen.app.sdk.net.callback.MvpCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.model.BigVArticleModel;
import com.ixnefen.app.toutiao.model.BigVInfoModel;
import com.ixnefen.app.toutiao.model.User;
import com.ixnefen.app.toutiao.toutiaoParse.BigVCallback;
import com.ixnefen.app.toutiao.view.BigVInfoView;

import java.net.URLEncoder;
import java.util.List;

public class BigVInfoImpl extends AbsPresenters<BigVInfoView> {

    /**
     * Each request method writes this field just before sending, and the callbacks read it when
     * their response arrives.
     */
    private BigVInfoView view = null;

    public BigVInfoImpl(BigVInfoView view) {
        super(view);
    }

    @Override
    public void initialized(Object... values) {

    }

    /**
     * 大V主页详情
     */
    public void getBigVInfo(String lastArticleId, String realname) {
        view = getView();
        if (view != null) {
            // lastArticleId and realname go out together as parameters of one GET call.
            ApiClient.get().setRequestMethod("user.getBigVInfo")
                    .addParams("lastArticleId", lastArticleId)
                    .addParams("realname", realname)
                    .build().execute(new BigVCallback() {
                @Override
                public void onSuccess(BigVInfoModel bigVInfoModel) {
                    // Copies the subscription and author flags from the response wrapper onto the
                    // user object, so the view receives them in one object through showUserInfo.
                    User user = bigVInfoModel.getUserInfo();
                    user.setIsSubscribe(bigVInfoModel.getIsSubscribe());
                    user.setIsAuthor(bigVInfoModel.getIsAuthor());
                    List<BigVArticleModel> list = bigVInfoModel.getList().getList();
                    // Prepares each article before display. A picurl of "a.jpg,b.jpg" becomes the
                    // array {"a.jpg", "b.jpg"}, while an empty or null picurl leaves picurls
                    // unset. Every article is also tagged with the author's real name as its
                    // source.
                    for (BigVArticleModel model : list) {
                        String imgs = model.getPicurl();
                        if (!TextUtils.isEmpty(imgs)) {
                            String[] imgsArr = imgs.split(",");
                            model.setPicurls(imgsArr);
                        }
                        model.setWhereFrom(user.getRealname());
                    }
                    // The end flag is read from the list wrapper and passed to the view unchanged,
                    // together with the articles.
                    int isEnd = bigVInfoModel.getList().getIsEnd();
                    // The view receives the profile first, then the articles, then the share info.
                    view.showUserInfo(user);
                    view.showArticleList(list, isEnd);
                    view.setShareInfo(bigVInfoModel.getShareInfo());
                }

                @Override
                public void onError(int errorCode, String msg) {
                    // Only the message reaches the view; the error code is not used.
                    view.showError(msg);
                }
            });
        }
    }

    /**
     * pos is final so the callback can capture it. It must still be the item's index in the view
     * when the response arrives, because success removes whatever item is at that index.
     */
    public void delArticle(String articleId, final int pos) {
        view = getView();
        if (view != null) {
            ApiClient.get().setRequestMethod("Articles.DelArticle")
                    .addParams("articleId", articleId)
                    .build().execute(new MvpCallBack<String>(String.class, view) {
                @Override
                public void onSuccess(String s) {
                    view.removeItem(pos);
                }
            });
        }
    }

    public void subscribeAuthor(String authorName, int authorId) {
        view = getView();
        if (view != null) {
            // The single-argument URLEncoder.encode uses the platform default charset and turns
            // spaces into "+". The encoded text is then added as the parameter value.
            String name = URLEncoder.encode(authorName);
            ApiClient.post().setRequestMethod("user.subscribeAuthor")
                    .addParams("authorName", name)
                    .addParams("authorId", authorId + "")
                    .build().execute(new MvpCallBack<String>(String.class, view) {
                @Override
                public void onSuccess(String s) {
                    // Subscribe and unsubscribe both call this same view method on success, so the
                    // view itself has to work out the new state.
                    view.setSubscribeAuthor();
                }
            });
        }
    }

    /**
     * Unsubscribing sends only the encoded author name, with no id.
     */
    public void unsubscribeAuthor(String authorName) {
        view = getView();
        if (view != null) {
            String name = URLEncoder.encode(authorName);
            ApiClient.post().setRequestMethod("user.unsubscribeAuthor")
                    .addParams("authorName", name)
                    .build().execute(new MvpCallBack<String>(String.class, view) {
                @Override
                public void onSuccess(String s) {
                    view.setSubscribeAuthor();
                }
            });
        }
    }

}
