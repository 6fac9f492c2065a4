/*
 * Runs a screen for composing a text post of up to 100 characters with an optional picture, and
 * submits it through PlazaManager. Picking a picture starts an external chooser. Its result, under
 * request code 0 or 1, is sent to a square crop. The crop's result (request code 2) is saved to
 * storage, and the saved path goes into picPath. picPath is the state shared between
 * onActivityResult, onClick and upLoadPic. On save, a non-empty picPath makes upLoadPic upload the
 * image first and pass the returned string to publish as picurl. Without a picture, publish is
 * called directly.
 */
package com.ixnefen.psychology.ui.plaza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylalin.ams.controll.PlazaManager;
import com.sylalin.ams.controll.RequestListener;
import com.sylalin.app.LeHandler;
import com.ixnefen.common.util.FileUtil;
import com.ixnefen.common.util.ImageUtil;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.common.util.UserFriendlyUtil;
import com.ixnefen.common.widget.dialog.UtanAlertDialog;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.constants.UtanConstants;
import com.ixnefen.psychology.ui.base.BaseActivity;

import java.io.File;

/**
 * @功能描述: 发表问答
 * @com.ixnefen.psychology.ui.plaza - PublishAskAnswerActivity.java
 */
public class PublishAskAnswerActivity extends BaseActivity implements
		View.OnClickListener {
	private Button mBackView, mPublishView;
	private EditText mEditText;
	private ImageView mInputImgView, mHintInput;
	private TextView mTitleView;
	/**
	 * Path of the saved cropped image; an empty string means no picture is attached.
	 */
	private String picPath = "";
	public ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_ask_answer);
		initView();
	}

	private void initView() {
		mTitleView = (TextView) findViewById(R.id.txt_title);
		mTitleView.setText("优谈心理");
		mBackView = (Button) findViewById(R.id.btn_back);
		mBackView.setVisibility(View.VISIBLE);
		mBackView.setOnClickListener(this);

		mPublishView = (Button) findViewById(R.id.btn_save);
		mPublishView.setOnClickListener(this);
		mPublishView.setVisibility(View.VISIBLE);
		mEditText = (EditText) findViewById(R.id.editaskanswercontent);
		mInputImgView = (ImageView) findViewById(R.id.publishimg);
		mInputImgView.setOnClickListener(this);
		mHintInput = (ImageView) findViewById(R.id.hintinput);
		mHintInput.setOnClickListener(this);
		// Only warns once the text passes 100 characters and never truncates it; the length limit
		// is actually enforced in onClick at save time.
		mEditText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				String content = mEditText.getText().toString();
				if (content.length() > 100) {
					Toast.makeText(PublishAskAnswerActivity.this, "最多可以输入100字哦",
							Toast.LENGTH_SHORT).show();
				}
			}
		});


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK is ignored and picPath keeps its previous value.
		if (resultCode == RESULT_OK) {
			try {
				// Code 0 reads the file named "mimi_temp.jpg" in mimi_img_folder, the same folder
				// and name passed to UtanAlertDialog.getPhoto in onClick.
				if (requestCode == 0) {
					String path = UtanConstants.mimi_img_folder
							+ "mimi_temp.jpg";
					File temp = new File(path);
					startPhotoZoom(Uri.fromFile(temp));
				} else if (requestCode == 1) {
					startPhotoZoom(data.getData());
				} else if (requestCode == 2) {
					if (data != null) {
						picPath = setPicToView(data);
						if (!StringUtil.isEmpty(picPath)) {
							Bitmap bitmap = data.getExtras().getParcelable(
									"data");
							// Shows the cropped bitmap as the text box background, as a preview of
							// the attachment.
							mEditText.setBackgroundDrawable(new BitmapDrawable(
									bitmap));
						} else {
							Toast.makeText(this, "图片加载错误，请重新选择!",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			} catch (Exception e) {
				// Exceptions are only printed, so a failed pick leaves the screen as it was.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Saves the crop result under SAVEFOLDER plus a name from FileUtil.getFileName(); a
	 * saveImageToSD result other than "1" clears the returned path, which callers treat as
	 * failure.
	 */
	private String setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		String path = UtanConstants.SAVEFOLDER + FileUtil.getFileName();
		if (extras != null) {
			String judgeResult = ImageUtil.saveImageToSD(picdata, path);
			if (!judgeResult.equals("1")) {
				path = "";
			}
		}
		return path;

	}

	/**
	 * Requests a 1:1 crop at 320x320, returned in the result intent, and delivered back to
	 * onActivityResult as request code 2.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	/**
	 * 显示系统加载框 Show system loading box
	 */
	public void showProgeressDialog() {
		// A dialog that is already showing is kept; a new one is created when the field is null or
		// the old one has closed.
		if (mProgressDialog != null) {
			if (!mProgressDialog.isShowing()) {
				mProgressDialog = ProgressDialog.show(this, "", "");
			}
		} else {
			mProgressDialog = ProgressDialog.show(this, "", "");
		}
	}

	/**
	 * 取消系统加载框
	 */
	public void cancleProgeressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog.cancel();
		}
	}

	/**
	 * 上传图片
	 * 
	 * @param content
	 */
	private void upLoadPic(final String content) {
		// Nothing happens at all when free disk space is not above 0: no dialog, no upload, no
		// publish.
		if (FileUtil.getFreeDiskSpace() > 0) {
			showProgeressDialog();
			String userid = UtanPreference.getInstance(this)
					.getCurrentUserId();
			// With no picture path, the dialog just opened is closed again and nothing is
			// uploaded.
			if (StringUtil.isEmpty(picPath)) {
				cancleProgeressDialog();
				picPath = "";
			} else {
				PlazaManager.upLoadMimiImage(this, userid, picPath,
						new RequestListener() {

							@Override
							public void onResult(int isSuccess, Object data) {
								// The dialog is dismissed through LeHandler whatever the upload
								// outcome.
								LeHandler.getInstance().post(new Runnable() {

									@Override
									public void run() {
										cancleProgeressDialog();
									}
								});

								// isSuccess 0 means success, and a String result is passed to
								// publish as picurl with huatiId 0. On failure, the result's text
								// is shown as a toast.
								if (isSuccess == 0) {
									if (data != null && data instanceof String) {
										LeHandler.getInstance().post(
												new Runnable() {

													@Override
													public void run() {
														publish(content, data
																.toString(), 0);

													}
												});
									}

								} else if (data != null) {
									LeHandler.getInstance().toastShow(
											PublishAskAnswerActivity.this,
											data.toString());
								}

							}
						});
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			closePublish();
			break;
		case R.id.btn_save:
			// Trimmed text must be non-empty and at most 100 characters, so 101 characters gives
			// the warning toast and nothing is sent.
			String content = mEditText.getText().toString().trim();
			if (!StringUtil.isEmpty(content) && content.length() <= 100) {
				if (!StringUtil.isEmpty(picPath)) {
					upLoadPic(content);
				} else {
					publish(content, picPath, 0);
				}

			} else {
				LeHandler.getInstance().toastShow(this,
						"您输入的字符不能为空或者超出100字符");
			}

			break;
		case R.id.publishimg:
			// The chooser opens only if the save location exists; otherwise the SD-card toast is
			// shown.
			if (FileUtil.checkSaveLocationExists()) {
				UtanAlertDialog.getPhoto(this, UtanConstants.mimi_img_folder,
						"mimi_temp.jpg");
				break;
			}
			Toast.makeText(this, "请检查您的SD卡是否挂载", Toast.LENGTH_SHORT).show();
			break;
		case R.id.hintinput:
			UserFriendlyUtil.hideSoftKeyboard(this, mEditText);
			break;
		}
	}

	/**
	 * 发表想法
	 * 
	 * @param content
	 * @param picurl
	 * @param huatiId
	 */
	private void publish(String content, String picurl, int huatiId) {
		// The reply's Integer is a point count: above 0 it is shown as points gained, otherwise a
		// plain success toast. The text is then cleared and the screen finished. A success without
		// an Integer leaves the screen open.
		UserFriendlyUtil.hideSoftKeyboard(this, mEditText);
		PlazaManager.postMimi(PublishAskAnswerActivity.this, content, picurl,
				huatiId, new RequestListener() {
					@Override
					public void onResult(int isSuccess, Object data) {
						if (isSuccess == 0) {
							if (data != null && data instanceof Integer) {
								int score = (Integer) data;
								if (score > 0) {
									LeHandler.getInstance().toastShow(
											PublishAskAnswerActivity.this,
											"恭喜获得" + score + "优豆");
								} else {
									LeHandler.getInstance().toastShow(
											PublishAskAnswerActivity.this,
											"发表成功");
								}
								LeHandler.getInstance().post(new Runnable() {
									@Override
									public void run() {
										mEditText.setText("");
										finish();
									}
								});

							}
						} else {
							LeHandler.getInstance().toastShow(
									PublishAskAnswerActivity.this, "发表失败,请重试...");
						}
					}
				});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	private void closePublish() {
		finish();
	}
}
