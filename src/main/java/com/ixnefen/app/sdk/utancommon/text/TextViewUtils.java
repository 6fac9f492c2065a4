/*
 * Sets TextView text, showing empty input and the literal strings "null" and "Null" as blank. Each
 * call returns one shared instance, created lazily by a holder class.
 */
package com.ixnefen.app.sdk.utancommon.text;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtils {

    private static class NewInstance {
        private static TextViewUtils instance = new TextViewUtils();
    }

    public static TextViewUtils text(TextView textView, CharSequence text) {
        if (TextUtils.isEmpty(text) || text.equals("null") || text.equals("Null")) {
            textView.setText("");
        } else {
            textView.setText(text);
        }

        return TextViewUtils.NewInstance.instance;
    }

    public static TextViewUtils text(TextView textView, int integer) {
        // The int becomes its decimal text first, so 0 is shown as "0" rather than blanked.
        text(textView, "" + integer);
        return TextViewUtils.NewInstance.instance;
    }
}
