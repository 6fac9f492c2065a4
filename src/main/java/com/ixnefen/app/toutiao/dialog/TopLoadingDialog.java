/*
 * Shows a full-screen translucent dialog with a loading animation over a black background at alpha
 * 180, and back or a touch outside can cancel it. show starts the LoadingView animation after the
 * superclass call, which runs onCreate on first show and so sets loadingView first. dismiss closes
 * a nested LoadingDialog first if one is showing, then dismisses this dialog.
 */
package com.ixnefen.app.toutiao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixnefen.app.sdk.utanedit.view.LoadingView;
import com.ixnefen.app.toutiao.R;

public class TopLoadingDialog extends Dialog {
	private LoadingDialog loadingDialog;
	private LoadingView loadingView;
	public TopLoadingDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setCancelable(true);
		// Both cancel paths are enabled, so the user can always leave this loading screen.
		super.setCanceledOnTouchOutside(true);
		//设置窗口居中
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
		//创建自定义View并绑定自定义布局
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View contentView = inflater.inflate(R.layout.dialog_top_loading, null);
		contentView.setBackgroundColor(Color.BLACK);
		contentView.getBackground().setAlpha(180);
		loadingView=(LoadingView)contentView.findViewById(R.id.imageViewLoading);
		setContentView(contentView);
	}

	@Override
	public void show() {
		super.show();
		// super.show() runs onCreate on the first call, so loadingView is set by this line;
		// startAnim receives null and how it treats that is up to LoadingView.
		loadingView.startAnim(null);
		
	}
	
	@Override
	public void dismiss() {
		// Only when a nested LoadingDialog is showing are it and loadingView closed and cleared;
		// otherwise both keep their values.
		if(null!=loadingDialog&&loadingDialog.isShowing()){
			loadingDialog.dismiss();
			loadingDialog=null;
			loadingView=null;
		}
		super.dismiss();
		
	}
	
	
}
