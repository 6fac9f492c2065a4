package com.ixnefen.psychology.ui.base;

/**
 * The base classes call these hooks from onCreate in the order defineContentView, afterViewDefine,
 * procAsyncBeforeUI.
 */
public interface IBaseActivity
{
    /**
     * called after the content view is set up
     */
	public void procAsyncBeforeUI();
	
	/**
	 * layout set the content view method
	 */
	public void defineContentView();
	
	/**
	 * after the layout inital
	 */
	public void afterViewDefine();
}
