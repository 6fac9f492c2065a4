/*
 * Collects share data posted by page JavaScript into one WebServerWord. It then downloads the
 * share image through Fresco and saves it to a file. The text fields are set at once, but the
 * listener hears only after the image fetch either returns a bitmap or fails. getWebServerWord
 * returns the same instance, so before onResult it can hold new text with the picture from an
 * earlier call.
 */
package com.ixnefen.app.toutiao.utils.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixnefen.app.toutiao.utils.ImageUtils;

/**
 * 用于分享的解析JAVA类
 *
 */
public class ParseJavaScriptInterface {
    private WebServerWord mWebServerWord;
    private Context mContext;
    private ParseJavaScriptListner listner;

    public interface ParseJavaScriptListner {
        void onResult(WebServerWord words);
    }

    public ParseJavaScriptInterface(Context context, ParseJavaScriptListner listner) {
        this.listner = listner;
        mWebServerWord = new WebServerWord();
        mContext = context;
    }

    public WebServerWord getWebServerWord() {
        return mWebServerWord;
    }

    @JavascriptInterface
    public void parseHeader(String title, String content, String pic, String url) {
        // The share flag is cleared on every call and set true only when all four values are
        // non-empty. For example, an empty pic leaves it false, yet title, content and url are
        // still stored.
        mWebServerWord.setIsShareFromWeb(false);
        if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(pic) && !TextUtils.isEmpty(url)) {
            mWebServerWord.setIsShareFromWeb(true);
        }
        mWebServerWord.setShareTitle(title);
        mWebServerWord.setShareContent(content);
        mWebServerWord.setShareUrl(url);
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(pic))
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, mContext.getApplicationContext());
        // CallerThreadExecutor runs these callbacks on whichever thread delivers the result, so
        // onResult may arrive off the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // A null bitmap neither changes the picture nor notifies the listener.
                if(null != bitmap){
                    // The current time in milliseconds is passed as the name argument, and the
                    // returned value becomes the share picture.
                    mWebServerWord.setSharePic(ImageUtils.saveProductBitmapToFile(String.valueOf(System.currentTimeMillis()), bitmap, mContext));
                    if(null != listner) {
                        listner.onResult(mWebServerWord);
                    }
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // On failure the listener still gets the text fields, with the picture left as any
                // earlier call set it.
                listner.onResult(mWebServerWord);
            }
        }, CallerThreadExecutor.getInstance());
    }
}
