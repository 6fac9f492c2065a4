/*
 * Loads sticky ads for one tag: posts adv.getSticky with the tag, parses the reply as a list of
 * StickyModel and passes that list straight to the StickyView. Nothing is sent when getView
 * returns null.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.net.callback.MvpArrayCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.model.StickyModel;
import com.ixnefen.app.toutiao.view.StickyView;

import java.util.List;

public class StickyImpl extends AbsPresenters<StickyView> {
    public StickyImpl(StickyView stickyView) {
        super(stickyView);
    }

    @Override
    public void initialized(Object... datas) {

    }

    /**
     * The tag is forwarded as given, without the URL encoding that the headline list presenter
     * applies to its tag.
     */
    public void getStickAd(String tag){
        final StickyView stickyView = getView();
        if(stickyView!=null){
            ApiClient.post().setRequestMethod("adv.getSticky")
                    .addParams("tag",tag)
                    .build()
                    .execute(new MvpArrayCallBack<StickyModel>(StickyModel.class,stickyView) {
                        @Override
                        public void onSuccess(List<StickyModel> stickyModel) {
                            stickyView.showSticy(stickyModel);
                        }
                    });
        }
    }
}
