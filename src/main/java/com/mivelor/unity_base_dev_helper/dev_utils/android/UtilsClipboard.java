/*
 * Wraps the system ClipboardManager, fetched from the context on every call, so no state is kept
 * between calls. copy places plain text on the clipboard, paste reads it back, and
 * hasTextInClipboard reports whether any clip is present.
 */
package com.mivelor.unity_base_dev_helper.dev_utils.android;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsObject;

/**
 * 剪贴板
 */
public class UtilsClipboard {
    private static final UtilsLog lg = UtilsLog.getLogger(UtilsClipboard.class.getSimpleName());

    /**
     * 拷贝到剪贴板
     *
     * @param context 上下文
     * @param key     键
     * @param text    文本
     */
    public static void copy(Context context, String key, String text) {
        UtilsObject.checkObjNotNull(context);

        ClipboardManager clipboardManagerOnContent = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The key becomes the clip's label, not a lookup key; paste ignores it and returns
        // whatever text is on top.
        ClipData clipData = ClipData.newPlainText(key, text);
        clipboardManagerOnContent.setPrimaryClip(clipData);
    }

    /**
     * 粘贴
     *
     * @param context 上下文
     * @return 返回粘贴板最上层的文本
     */
    public static String paste(Context context) {
        UtilsObject.checkObjNotNull(context);

        ClipboardManager clipboardManagerOnContent = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = clipboardManagerOnContent.getText();
        // Returns an empty string instead of null, and trims the text, so "  abc \n" comes back as
        // "abc".
        return text == null ? "" : text.toString().trim();  //返回文本
    }

    /**
     * 检查是否有数据
     *
     * @param context 上下文
     * @return 粘贴板是否有东西
     */
    public static boolean hasTextInClipboard(Context context) {
        UtilsObject.checkObjNotNull(context);

        ClipboardManager clipboardManagerOnContent = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // True for any primary clip, including ones without text, so paste can still return ""
        // when this is true.
        return clipboardManagerOnContent.hasPrimaryClip();
    }
}
