/*
 * Fetches the skin theme with a GET to system.skinTheme and hands the parsed SkinThemeModel to the
 * SkinThemeView. The request is skipped when getView returns null.
 */
package com.ixnefen.app.toutiao.presenters;

import com.ixnefen.app.sdk.net.callback.MvpCallBack;
import com.ixnefen.app.sdk.presenters.AbsPresenters;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.model.SkinThemeModel;
import com.ixnefen.app.toutiao.view.SkinThemeView;

public class SkinThemeImpl extends AbsPresenters<SkinThemeView> {
    public SkinThemeImpl(SkinThemeView skinThemeView) {
        super(skinThemeView);
    }

    @Override
    public void initialized(Object... datas) {

    }

    public void getThem(){

        final SkinThemeView view = getView();
        if(view!=null){
            ApiClient.get().setRequestMethod("system.skinTheme").build().execute(new MvpCallBack<SkinThemeModel>(SkinThemeModel.class,view) {
                @Override
                public void onSuccess(SkinThemeModel skinThemeModel) {
                    // Only the logo background is logged; the model is passed to showSkinThem
                    // unchanged.
                    L.i("onSuccess --> SkinThemeModel :" +skinThemeModel.getLogobackground());
                    view.showSkinThem(skinThemeModel);
                }
            });
        }
    }

}
