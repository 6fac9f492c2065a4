/*
 * Throttles taps with a static timestamp shared by all callers, and triggers haptic and
 * click-sound feedback on a View.
 */
package com.ixnefen.app.sdk.utancommon.view;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;
import android.view.View;

/**
 * 按钮防快速点击和触感反馈工具类
 */
public class ClickUtils {

	/**
	 * Time of the last accepted click; a fast click never moves it.
	 */
	private static long lastClickTime;
    private static long intervalTime = 500;

	// 防快速点击
	public static boolean isFastClick() {
		return isFastClick(intervalTime);
	}


	public static boolean isFastClick(long intervalTime) {
		boolean flag = false;
		long curClickTime = System.currentTimeMillis();
		// A click is fast when the gap is above 0 and below the interval. With 500 ms and an
		// accepted click at 1000, a click at 1300 is fast. A click at 1600 is accepted and becomes
		// the new base.
		if(0 < (curClickTime - lastClickTime) && (curClickTime - lastClickTime) < intervalTime) {
			flag = true;
		} else {
			lastClickTime = curClickTime;
		}
		return flag;
	}



	/*
	 * 功能：振动效果
	 *
     * view 触发反馈的控件
	 */
	public static void vibrate(Context context, View view) {

        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

	}

	/// 功能：播放点击音效
	public static void playClickSound(View view) {
        view.playSoundEffect(SoundEffectConstants.CLICK);
	}

}
