// Stand-in for AdvancedWebView (im.delight.android:android-advancedwebview, not served by any registry): the app
// uses only the WebView API, so this is a plain WebView with the two constructors that code and layouts use.
package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
