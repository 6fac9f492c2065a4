/*
 * Shows a view supplied by the caller in a full-screen, cancelable dialog on an opaque black
 * background, and closes when that view is tapped. When the view is a DialogUBean, dismiss also
 * stops its repeating bean timer, and startY runs its count-label slide with an end listener that
 * does nothing.
 */
package com.ixnefen.app.toutiao.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixnefen.app.toutiao.R;

public class LoadingDialog extends Dialog {

    private Context mContext;
    private View mView;


    public LoadingDialog(Context context, View view) {
        super(context, R.style.FullScreenStyle);
        mContext = context;
        mView = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setCancelable(true);
        //设置窗口全屏居中
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        mView.setBackgroundColor(Color.BLACK);
        // 255 makes the background fully opaque, unlike the translucent backgrounds of the other
        // dialogs.
        mView.getBackground().setAlpha(255);
        setContentView(mView);
    	mView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});
    }
    
	@Override
	public void dismiss() {
		super.dismiss();
		// Without this the bean view's timer keeps restarting itself after the dialog has gone.
		if(mView instanceof DialogUBean){
			DialogUBean loading=(DialogUBean)mView;
			loading.stopAnimation();
		}
	}
    
	public void startY(String addNumStr){
		// startY needs the view to be a DialogUBean; any other view makes this cast throw
		// ClassCastException.
		DialogUBean loading=(DialogUBean)mView;
		loading.startTranlateY(addNumStr, new AnimatorListenerAdapter() {
			public void onAnimationEnd(Animator animation) {	
			};
		});
		
	}
    
    
}
