package com.mivelor.unity_base_dev_helper.view.impl;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.mivelor.unity_base_dev_helper.comn_helper.ActivityUnityStackManager;
import com.mivelor.unity_base_dev_helper.comn_helper.ViewFindHelper;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.view.IUnityActOperate;

/**
 *
 * Abstract Activity Class:Uniform management the lifecycle of a Activity,cache the output Activity and provide it to stack,finish a Activity decorate operate
 * update with extend the AppCompatActivity
 *
 */
public abstract class AbsUnityBaseAppCompatActivity extends AppCompatActivity implements IUnityActOperate {
	private static final UtilsLog lg = UtilsLog.getLogger(AbsUnityBaseAppCompatActivity.class.getSimpleName()).setInVisiable();

	/**
	 * The order is fixed: initView, addListener, loadData, then registration with the stack
	 * manager. A subclass that throws in any hook is never registered.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();//initView must before the addListener() in order to make sure you can findview by yourself when setOnClickListener
		addListener();//create a Sync operate or on Click listener etc!
		loadData();//异步加载数据
		ActivityUnityStackManager.getIns().addActivity(getCurActivity());//记录Activity
	}

	@Override
	public Activity getCurActivity() {
		return this;
	}


	@Override
	public void addListener() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to responseActivityKeyBack, which subclasses can override, as the
		// fragment container does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			lg.e("点击返回按钮");

			responseActivityKeyBack();//并且需要响应Activity
		}
		// super.onKeyDown is skipped and false is returned for every key.
		return false;
	}

	@Override
	public void responseActivityKeyBack() {
		ActivityUnityStackManager.getIns().finishActivityIfTop(getCurActivity());
	}

	private ViewFindHelper viewFindHelper;

	/**
	 * The helper is bound lazily to the decor view, so call this only after the content view is
	 * set.
	 */
	public <T extends View> T generateView(int viewId) {
		if (null == viewFindHelper) {
			lg.e("Create  ViewFindHelper对象");
			viewFindHelper = new ViewFindHelper(getWindow().getDecorView());
		}
		return viewFindHelper.generateView(viewId);
	}

}
