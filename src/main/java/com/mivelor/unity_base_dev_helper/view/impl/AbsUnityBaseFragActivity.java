/*
 * Base FragmentActivity whose onCreate runs initView, addListener and loadData in that order, then
 * records the activity with ActivityUnityStackManager. A back key press is routed to
 * responseActivityKeyBack, which asks the same stack manager to finish this activity if it is on
 * top. generateView looks views up through one ViewFindHelper per activity.
 */
package com.mivelor.unity_base_dev_helper.view.impl;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.mivelor.unity_base_dev_helper.comn_helper.ActivityUnityStackManager;
import com.mivelor.unity_base_dev_helper.comn_helper.ViewFindHelper;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.view.IUnityActOperate;

/**
 * @see AbsUnityBaseActivity use fragment to import your layout,that is more customizable activity
 *
 */
@Deprecated
public abstract class AbsUnityBaseFragActivity extends FragmentActivity implements IUnityActOperate{
  private static final UtilsLog lg=UtilsLog.getLogger(AbsUnityBaseFragActivity.class.getSimpleName()).setInVisiable();
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {

  	super.onCreate(savedInstanceState);
  	// Left to subclasses and run first, so the views exist before addListener attaches anything to
  	// them.
  	initView();
  	addListener();
  	loadData();
		// Registration happens only after loadData returns, so an exception in an earlier step
		// leaves the activity unrecorded.
		ActivityUnityStackManager.getIns().addActivity(getCurActivity());//记录Activity
  }
  
  /**
   * <br>
   * 增加方法监听器，请在该方法体内自行进行override,如有需求<br>
   * 注：请不必执行super.addListener():
   */
  public void addListener() {
  
  }
  
  /**
   * <br>
   * 子类有数据加载需求<br>
   * 请自行重写该加方法<br>
   * 请不必执行super.loadData()
   */
  public void loadData() {
  }

	@Override
	public Activity getCurActivity() {
		return this;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			lg.e("点击返回按钮");

			responseActivityKeyBack();//并且需要响应Activity
		}
		// Returns false for every key without calling super, so back handling goes only through
		// responseActivityKeyBack.
		return false;
	}
	@Override
	public void responseActivityKeyBack() {
			ActivityUnityStackManager.getIns().finishActivityIfTop(getCurActivity());
	}
	
	private ViewFindHelper viewFindHelper;

	public <T extends View> T generateView(int viewId){
		// The helper is built over the window's decor view on the first call and reused for every
		// later lookup.
		if(null==viewFindHelper){
		lg.e("Create  ViewFindHelper对象");
		viewFindHelper=new ViewFindHelper(getWindow().getDecorView());
		}
		return viewFindHelper.generateView(viewId);
	}

	

}
