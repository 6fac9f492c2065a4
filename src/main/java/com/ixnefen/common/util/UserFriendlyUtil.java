/*
 * Helpers for input and view visibility: one hides the soft keyboard from a given field, and two
 * others play an animation from a resource while hiding or showing a view. Each animation helper
 * first checks that the view's visibility would actually change, and does nothing otherwise. The
 * visibility itself is switched from an animation listener, so it changes at the right moment
 * relative to the animation.
 */
package com.ixnefen.common.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UserFriendlyUtil {

	public static void hideSoftKeyboard(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// The window token ties the request to the field's window. Passing 0 means no hide flags.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	/**
	 * Util for setting view hiding animation
	 * 
	 * @param context
	 * @param view
	 * @param hideId
	 */
	public static void setViewHide(Context context, final View view, int hideId) {
		boolean isShow = view.getVisibility() == View.VISIBLE ? true : false;
		// Only a VISIBLE view is animated. A view that is INVISIBLE or GONE is left alone.
		if(isShow){
			Animation hideAnimation = AnimationUtils.loadAnimation(context, hideId);
			view.setAnimation(hideAnimation);
			view.startAnimation(hideAnimation);
			hideAnimation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// GONE is set only when the animation ends, so the view stays visible while it
					// plays out.
					view.setVisibility(android.view.View.GONE);
				}
			});
		}
	}
	
	/**
	 * Util for setting view showing animation
	 * 
	 * @param context
	 * @param view
	 * @param showId
	 */
	public static void setViewShow(Context context, final View view, int showId) {
		boolean isShow = view.getVisibility() == View.VISIBLE ? true : false;
		// Any state other than VISIBLE, including INVISIBLE, counts as hidden and triggers the
		// show animation.
		if(!isShow){
			Animation showAnimation = AnimationUtils.loadAnimation(context, showId);
			view.setAnimation(showAnimation);
			view.startAnimation(showAnimation);
			showAnimation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					// Making the view visible when the animation starts lets the show animation be
					// seen from its first frame.
					view.setVisibility(android.view.View.VISIBLE);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
		}
	}

}
