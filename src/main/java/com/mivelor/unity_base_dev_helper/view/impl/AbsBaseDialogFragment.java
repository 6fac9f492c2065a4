package com.mivelor.unity_base_dev_helper.view.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mivelor.unity_base_dev_helper.comn_helper.ViewFindHelper;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsString;
import com.mivelor.unity_base_dev_helper.view.IUnityFragOperate;

/**
 * Base dialog that builds its view from getRootLayoutId() or getRootLayoutView(), then sizes its
 * window once the host activity is created.
 */
public abstract class AbsBaseDialogFragment extends DialogFragment implements IUnityFragOperate{
	private final UtilsLog lg = UtilsLog.getLogger(AbsBaseDialogFragment.class);


	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		/**
		 * 设置Dialog的长宽
		 */
		Point contentWH=new Point();
		// The scales apply to the full display size, not to the host activity's content area.
		getDialog().getWindow().getWindowManager().getDefaultDisplay().getSize(contentWH);
        float tempWidthScale;
		// Scales above 1 or below 0 fall back to Default_Width_Scale (1.0), which is the full
		// display width.
		if(this.getWidthScale()>1){
		 tempWidthScale=Default_Width_Scale;
		 }else if(this.getWidthScale()<0){
		 tempWidthScale=Default_Width_Scale;
		 }else{
		 tempWidthScale=this.getWidthScale();
		 }
		lg.e("设置宽度的缩放比例:"+tempWidthScale);
		// For example, a display 1080 px wide at scale 0.8 gives 864 px.
		int modifyWidth=(int) (contentWH.x*tempWidthScale);
		
		float tempHeightScale;
		if(this.getHeightScale()>1){
			  tempHeightScale=Default_Height_Scale;
	    }else if(this.getHeightScale()<0){
			  tempHeightScale=Default_Height_Scale;
		}else{
			 tempHeightScale=this.getHeightScale();
		 }
		int maxHeight=(int) (contentWH.y*tempHeightScale);
		// A layout constant such as WRAP_CONTENT (-2) is negative, so it is always below maxHeight
		// and is passed through unchanged.
		int rawDialogHeight=getDialog().getWindow().getAttributes().height;
		lg.e("maxHeight:"+maxHeight+",rawDialogHeight:"+rawDialogHeight);
		int modifyHeight;
		// The smaller height wins. For example, a 1920 px display at 0.5 gives maxHeight 960, so
		// 600 is kept and 1200 is capped to 960.
		if(rawDialogHeight<maxHeight){//样式设置的高度距离屏幕较远
			modifyHeight=rawDialogHeight;
		}else{
			modifyHeight=maxHeight;
		}
		getDialog().getWindow().setLayout(modifyWidth,modifyHeight );
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		lg.e("onCreateView");
		// requestFeature must run before the window gets its content, which is why it is called
		// here and not after the view is returned.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		if (getRootLayoutId()>0){
			// With a null parent, the layout_* attributes of the XML root are not applied.
			rootView=inflater.inflate(getRootLayoutId(),null);
		}else{
			rootView=getRootLayoutView();
		}
			
		lg.e("rootView :"+UtilsString.toStringWithDefaultIfNull(rootView,"null"));
		// analysisRootView runs before addListener and loadData, so those steps can rely on views
		// it has set up.
		analysisRootView(rootView);
		addListener();//添加监听器
		loadData();
		return rootView;
	}
	@Override
	public View getRootLayoutView() {
		return null;
	}
	@Override
	public void addListener(){}
	@Override
	public void loadData(){}
	/**
	 * The default Dialog width scale<br>
	 * **********************************<br>
	 * if you didn`t declared for rootView`s width and height<br>
	 * Attention：<br>
	 * ******************************<br>
	 * BecauseGETWIDTHSCALE,GETHEIGHTSCALE will depend on the Dialog layout declared,so do not use It when your declared layout`s width or height is too small or my code be such like [super.getDialog().getWindow().setLayout(int_width,int_height);]<br>
	 * ******************************
	 *
	 */
	private final float Default_Width_Scale=1.0f;
	private final float Default_Height_Scale=1.0f;
	     
	/**
	 * Get the scale of Dialog Width<br>
	 * ******************************<br>
	 * A float scale between 0 to 1
	 * @return
	 */
	protected float getWidthScale(){
		return Default_Width_Scale;
	}
	/**
	 * Get the scale of Dialog Height<br>
	 * ******************************<br>
	 * A float scale between 0 to 1
	 * @return A float [0,1]
	 */
	protected float getHeightScale(){
		return Default_Height_Scale;
	}

	/**
	 * Return the resource Id layout of you`r extend Dialog
	 * 
	 */
	public abstract int getRootLayoutId();
	
	private View rootView;
	protected ViewFindHelper viewFindHelper;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host is cast to FragmentActivity in getCurActivity(), so it must be one or a
		// ClassCastException follows.
		curActivity=activity;
	}
	
	private Context curActivity;
	@Override
	public FragmentActivity getCurActivity() {
		return (FragmentActivity) curActivity;
	}

	/**
	 * The helper is built once from rootView as it stands at the first call and is never rebuilt.
	 * A call made before onCreateView binds it to null.
	 */
	protected <T extends View> T generateView(int viewId){
		if(null==viewFindHelper){
			lg.e("Create  ViewFindHelper对象");
			viewFindHelper=new ViewFindHelper(rootView);
		}
		return viewFindHelper.generateView(viewId);
	}

	
}
