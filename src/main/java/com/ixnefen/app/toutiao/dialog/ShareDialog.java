/*
 * Runs a full-screen translucent share sheet over a link set with setUrl. A tap on the empty area
 * dismisses it without notifying anyone. Any other option sets a type string for one of three
 * targets, opens the system share chooser, or copies the link to the clipboard, then passes type
 * to shareListener if one is set. setUrl must be called before the copy option is used.
 */
package com.ixnefen.app.toutiao.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnefen.app.toutiao.R;

public class ShareDialog extends Dialog implements View.OnClickListener {
	private LinearLayout llLayout;
	private LinearLayout weixin;
	private LinearLayout weixinFriend;
	private LinearLayout sina;
	private LinearLayout shareSystem;
	private LinearLayout shareCopy;
	private TextView empty;
	private String type;
	private String url;
	private shareListener shareListener;
	

	public ShareDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
	}

	public void setUrl(String url){
		this.url=url;
	}
	
	
	public void setShareListener(shareListener shareListener) {
		this.shareListener = shareListener;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setCancelable(true);
		// 设置窗口全屏居中
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
		// 创建自定义View并绑定自定义布局
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// 绑定自定义视图
		View contentView = inflater.inflate(R.layout.view_share_view, null);
		contentView.setBackgroundColor(Color.BLACK);
		// Alpha 50 of 255 dims the screen behind the options a little.
		contentView.getBackground().setAlpha(50);
		setContentView(contentView);
        initView();
	}
	


	private void initView() {
		llLayout=(LinearLayout)findViewById(R.id.allLayout);
		weixin = (LinearLayout) findViewById(R.id.weixin);
		weixinFriend = (LinearLayout) findViewById(R.id.weixinFriend);
		sina = (LinearLayout) findViewById(R.id.sina);
		shareSystem=(LinearLayout)findViewById(R.id.share_system);
		shareCopy=(LinearLayout)findViewById(R.id.share_copy);
		empty = (TextView) findViewById(R.id.empty);
		empty.setOnClickListener(this);
		weixin.setOnClickListener(this);
		weixinFriend.setOnClickListener(this);
		sina.setOnClickListener(this);
		shareSystem.setOnClickListener(this);
		shareCopy.setOnClickListener(this);
	}
	
	
	/**
	 * Sends url as plain text through the system chooser, started from the dialog's context; the
	 * dialog itself stays open.
	 */
	public void shareText() {       
		 Intent shareIntent = new Intent();
		 shareIntent.setAction(Intent.ACTION_SEND);
		 shareIntent.putExtra(Intent.EXTRA_TEXT, url);
		 shareIntent.setType("text/plain");
		 //设置分享列表的标题，并且每次都显示分享列表
		 getContext().startActivity(Intent.createChooser(shareIntent, "分享到"));
		         
		    }

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.empty) {
			dismiss();
		} else {
			// type is reset on every click, so system share and copy report null to the listener,
			// which sets them apart from the three named targets.
			type = null;
			if (v.getId() == R.id.sina) {
				type = "com.sylalin.app.intent.action.share.weibo";
			} else if (v.getId() == R.id.weixin) {
				type = "com.sylalin.app.intent.action.share.weixin";
			} else if (v.getId() == R.id.weixinFriend) {
				type = "com.sylalin.app.intent.action.share.weixin_friend";
				
			} else if(v.getId()==R.id.share_system){
			
				shareText();
			
			}else if(v.getId()==R.id.share_copy){
				ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				// trim is called on url, so setUrl must have been given a value before this option
				// is tapped.
				cmb.setText(url.trim());
				Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
			}
			// Dismiss is not called here, so the dialog stays up after any share option unless it
			// is closed elsewhere.
			if(null!=shareListener){
			shareListener.share(type);
			}
		}
	}

	public interface shareListener {
		void share(String type);
	}

}
