/*
 * Lifecycle base like BaseActivity, but for FragmentActivity screens. It registers with
 * AppManager, builds shared image options, calls the IBaseActivity hooks in order, reports resume
 * and pause to Umeng analytics, and sends a last-open report once no activity is visible. It also
 * offers the same Crouton message helpers. The image options here show the launcher icon while
 * loading, for an empty URI and on failure. Visibility is recorded under getParent() rather than
 * this activity.
 */
package com.ixnefen.psychology.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.sylalin.ams.controll.RequestListener;
import com.sylalin.ams.controll.SystemManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.ixnefen.common.widget.toast.Crouton;
import com.ixnefen.common.widget.toast.CroutonView;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.app.AppManager;
import com.ixnefen.psychology.app.UtanApplication;
import com.ixnefen.psychology.cache.UtanPreference;

public class BaseFragmentActivity extends FragmentActivity implements IBaseActivity
{
	/**
	 * the image options, and it contains the display settings for images.
	 */
	public DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		initImageLoader();
		// Layout must be set in defineContentView, because afterViewDefine and procAsyncBeforeUI
		// run right after it and expect the views.
		defineContentView();
		afterViewDefine();
		procAsyncBeforeUI();
	}

	/**
	 * Initiation of the image scheme, the configuration of the image loader.
	 */
	private void initImageLoader()
	{
		// Unlike BaseActivity, placeholders are set, so every state without a loaded picture shows
		// the launcher icon.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher) // Display the image during the download
				.showImageForEmptyUri(R.drawable.ic_launcher) // The image displayed if the uri is empty or incorrect
				.showImageOnFail(R.drawable.ic_launcher) // The image is displayed due to error 
				.cacheInMemory(true) // Whether the downloaded picture should be cached in memory
				.cacheOnDisc(true) // Whether the downloaded picture should be cached in the SD card
				.build();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// super.onDestroy runs first, then the activity is dropped from AppManager's list.
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public void procAsyncBeforeUI()
	{

	}

	@Override
	public void defineContentView()
	{

	}

	@Override
	public void afterViewDefine()
	{

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume()
	{
		 MobclickAgent.onResume(this);  
		 // getParent() is the activity embedding this one, so the visible mark is recorded for
		 // that parent; for a top-level activity it is null.
		 UtanApplication.getInstance().addActivityStatus(this.getParent(),true);
		 super.onResume();
	}
	@Override
	public void onPause()
	{
		
		 MobclickAgent.onPause(this);
		 super.onPause();
	}
	
	@Override
	protected void onStop()
	{
		// Uses the same getParent() key as onResume, so the mark set there is cleared here.
		UtanApplication.getInstance().addActivityStatus(this.getParent(),false);
		
		if(!UtanApplication.getInstance().isAllActivityAlive()){
			// Same token format as BaseActivity: push user id and channel id joined by a comma.
			final String deviceToken = UtanPreference.getInstance(this).getBaiduPushUserId() + "," + UtanPreference.getInstance(this).getBaiduPushChannelId() ;
			final String currentUserEmail = UtanPreference.getInstance(this).getCurrentUserEmail();
			// Approval flag read with the current user's email as its key; the listener below
			// compares it with 1.
			final int isApproval = UtanPreference.getInstance(this).getInt(currentUserEmail);
			SystemManager.lastOpen(this, deviceToken, isApproval, new RequestListener(){
				@Override
				public void onResult(int code, Object data)
				{
					if(0 == code){
						if(null != data && data instanceof String
								&& !data.toString().equals("[]") && isApproval == 1){
							UtanPreference.getInstance(BaseFragmentActivity.this).storeInt(currentUserEmail, 0);
						}
					}
				}
			});
		}
		
		super.onStop();
	}

	public void showSuccessMessage(Context context, int infoResId,
			CroutonView croutonView)
	{
		Crouton.makeText(croutonView, infoResId, R.color.crouton_info).show();
	}

	public void showSuccessMessage(Context context, String info,
			CroutonView croutonView)
	{
		Crouton.makeText(croutonView, info, R.color.crouton_info).show();
	}

	public void showConfirmMessage(Context context, int confirmResId,
			CroutonView croutonView)
	{
		Crouton.makeText(croutonView, confirmResId, R.color.crouton_confirm).show();
	}

	public void showConfirmMessage(Context context, String confirmTip,
			CroutonView croutonView)
	{
		Crouton.makeText(croutonView, confirmTip, R.color.crouton_confirm).show();
	}

	public void showErrorMessage(Context context, int errorTipResId,
			CroutonView croutonView)
	{
		Crouton.makeText(croutonView, errorTipResId, R.color.crouton_alert).show();
	}

	/**
	 * As in the other helpers, context is ignored and the alert colour marks this message as an
	 * error.
	 */
	public void showErrorMessage(Context context, String tip,
			CroutonView croutonView)
	{
		Crouton.makeText(croutonView, tip, R.color.crouton_alert).show();
	}
}
