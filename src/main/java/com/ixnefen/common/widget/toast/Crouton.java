package com.ixnefen.common.widget.toast;

/**
 * 在 CroutonView 中显示一段带背景色的提示，几秒后自动隐藏
 */
public class Crouton {

    private static final long DURATION = 3000;

    private final CroutonView mCroutonView;
    private final CharSequence mText;
    private final int mColorResId;

    private Crouton(CroutonView croutonView, CharSequence text, int colorResId) {
        mCroutonView = croutonView;
        mText = text;
        mColorResId = colorResId;
    }

    public static Crouton makeText(CroutonView croutonView, int textResId, int colorResId) {
        return new Crouton(croutonView, croutonView.getContext().getString(textResId), colorResId);
    }

    public static Crouton makeText(CroutonView croutonView, String text, int colorResId) {
        return new Crouton(croutonView, text, colorResId);
    }

    public void show() {
        mCroutonView.show(mText, mCroutonView.getResources().getColor(mColorResId), DURATION);
    }
}
