/*
 * Shows a loading box or a reload text button inside one overlay. onFinishInflate finds both
 * children by id and wires the button so a tap goes back to the loading state and then calls the
 * registered reload callback. Callers drive the states with loadStart, loadFail and loadEnd.
 */
package com.ixnefen.common.widget.load;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnefen.psychology.R;

public class LoadingView extends RelativeLayout {

	private TextView loadTextBtn;

	private LinearLayout loadBox;

	private OnReLoadCallBack mOnReLoadCallBack;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The state methods use these fields, so both ids must exist in the inflated layout before
		// any of them is called.
		loadBox = (LinearLayout) findViewById(R.id.loading_load_box);
		loadTextBtn = (TextView) findViewById(R.id.loading_reload_txt_btn);

		loadTextBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Loading is shown before the callback runs, so a callback that calls loadFail or
				// loadEnd right away has the last word.
				loadStart();
				if (mOnReLoadCallBack != null) {
					mOnReLoadCallBack.reLoad();
				}
			}
		});
	}

	public void loadStart() {
		setVisibility(View.VISIBLE);
		loadBox.setVisibility(View.VISIBLE);
		loadTextBtn.setVisibility(View.GONE);
	}

	public void loadFail() {
		setVisibility(View.VISIBLE);
		loadBox.setVisibility(View.GONE);
		loadTextBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * Only this view's own visibility is checked, so this is true in both the loading and the
	 * failed state.
	 */
	public Boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}

	public void loadEnd() {
		setVisibility(View.GONE);
	}

	public void setReLoadListener(OnReLoadCallBack mOnReLoadCallBack) {
		this.mOnReLoadCallBack = mOnReLoadCallBack;
	}

	public interface OnReLoadCallBack {
		public void reLoad();
	}
}
