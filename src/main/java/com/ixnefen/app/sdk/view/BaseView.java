/*
 * Contract for a screen that shows or hides loading and reports errors.
 */
package com.ixnefen.app.sdk.view;

public interface BaseView {
	public void showLoading(String message);
	public void hideLoading();
	public void showError(String message);
	public void showNetError();
	public void showException(String message);

}
