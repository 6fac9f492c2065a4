/*
 * Lets the user write a consultation by typing or by voice, optionally attach a cropped photo,
 * choose whether it is private, and post it through ZiXunManager. Submitting checks the text and
 * disables the save button. It then either uploads the picture first and passes the returned URL
 * to publish, or publishes at once with an empty picture URL. Picture selection runs through
 * onActivityResult: a camera or gallery result goes to the crop screen, and the crop result is
 * saved to disk, with its path kept in picPath. Network callbacks hand their view work to
 * LeHandler, and the progress dialog and save button are restored in those callbacks.
 */
package com.ixnefen.psychology.ui.consult;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.sylalin.ams.controll.RequestListener;
import com.sylalin.ams.controll.ZiXunManager;
import com.sylalin.app.LeHandler;
import com.ixnefen.common.util.FileUtil;
import com.ixnefen.common.util.ImageUtil;
import com.ixnefen.common.util.NetWorkUtil;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.common.util.UserFriendlyUtil;
import com.ixnefen.common.widget.dialog.UtanAlertDialog;
import com.ixnefen.common.widget.toast.CroutonView;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.constants.UtanConstants;
import com.ixnefen.psychology.ui.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class ConsultingActivity extends BaseActivity implements
		View.OnClickListener {
	// 图片
	private ImageView img_photo;
	// 控件
	private TextView txt_title;
	private Button btn_back;
	private Button btn_save;
	private CroutonView croutonView;
	// 心理咨询输入框
	private EditText edit_consult_input;
	// 语音、图片输入
	private LinearLayout layout_voice_input;
	private LinearLayout layout_img_input;
	// 私密咨询
	private RadioGroup radioGroup_secret;
	private RadioButton radio_no_secret, radio_secret;

	/**
	 * Created on the first voice input and reused afterwards, so its listener and engine settings
	 * are applied only once.
	 */
	private RecognizerDialog iatDialog;
	
	/**
	 * Shared by the picture upload and the publish request; showProgeressDialog replaces it only
	 * when it is missing or no longer showing.
	 */
	public ProgressDialog mProgressDialog;
	
	/**
	 * Expert the consultation is addressed to, parsed from the string extra; 0 when the extra is
	 * missing or blank.
	 */
	private int expertid;
	/**
	 * Privacy flag sent as isPay: 0 for the non-private choice, 1 for the private one; starts at
	 * 0.
	 */
	private int ispay=0;
	/**
	 * Local path of the saved cropped picture; empty means no picture, so post skips the upload.
	 * Reset by clearValue.
	 */
	private String picPath="";
	private String userId;
	/**
	 * Origin tag from the intent; the value "new_session" makes a successful publish open the chat
	 * screen. Defaulted to empty rather than null so equals can be called on it.
	 */
	private String from = "";

	@Override
	public void defineContentView() {
		super.defineContentView();
		setContentView(R.layout.activity_consulting);
		croutonView = (CroutonView) findViewById(R.id.crouton);
		initTopBar();
		initInput();
		initRadio();
	}

	@Override
	public void afterViewDefine() {
		super.afterViewDefine();
		from = getIntent().getStringExtra("from")==null?"":getIntent().getStringExtra("from");
		String expertidstr = getIntent().getStringExtra("expertid");
		if (expertidstr != null && expertidstr.toString().trim().length() > 0)
			expertid = Integer.valueOf(expertidstr);
		else
			expertid = 0;
		userId = UtanPreference.getInstance(this).getCurrentUserId();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	private void initTopBar() {
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText("心理咨询");
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(this);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setVisibility(View.VISIBLE);
		btn_save.setOnClickListener(this);
	}

	private void initInput() {
		edit_consult_input = (EditText) findViewById(R.id.edit_consult_input);
		layout_voice_input = (LinearLayout) findViewById(R.id.layout_voice_input);
		layout_voice_input.setOnClickListener(this);
		layout_img_input = (LinearLayout) findViewById(R.id.layout_img_input);
		layout_img_input.setOnClickListener(this);
		img_photo = (ImageView) findViewById(R.id.img_input);
	}

	private void initRadio() {
		radioGroup_secret = (RadioGroup) findViewById(R.id.radiogroup_secret);
		radio_no_secret = (RadioButton) findViewById(R.id.radio_no_secret);
		radio_secret = (RadioButton) findViewById(R.id.radio_secret);
		radioGroup_secret.setOnCheckedChangeListener(onCheckedChangeListener);
	}

	RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Keeps ispay in step with the checked button; any other id leaves it unchanged.
			switch (checkedId) {
			case R.id.radio_no_secret:
				ispay = 0;
				radio_no_secret.setChecked(true);
				break;
			case R.id.radio_secret:
				ispay = 1;
				radio_secret.setChecked(true);
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_save:
			subimt();
			break;
		case R.id.layout_voice_input:
			// Voice recognition needs the network, so the dialog opens only when NetWorkUtil
			// reports a connection.
			if(NetWorkUtil.netState(this)){
				startVoiceInput();
			}else{
				Toast.makeText(this, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.layout_img_input:
			// getPhoto is given consult_img_folder and consult_temp.jpg, the same path
			// onActivityResult reads back for request code 0, so storage must be present first.
			if (FileUtil.checkSaveLocationExists()) {
				UtanAlertDialog.getPhoto(ConsultingActivity.this,
						UtanConstants.consult_img_folder, "consult_temp.jpg");
			} else {
				Toast.makeText(this, "请检查您的SD卡是否挂载", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

	private void subimt() {
		UserFriendlyUtil.hideSoftKeyboard(ConsultingActivity.this,
				edit_consult_input);
		// Trimmed before the checks, so text made only of whitespace counts as empty and
		// surrounding spaces do not count toward the length.
		String content = edit_consult_input.getText().toString().trim();

		if (StringUtil.isEmpty(content)) {
			Toast.makeText(this, "心理咨询内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// Counts characters of the trimmed text: 19 is rejected, 20 goes on to post.
			if (content.length() < 20) {
				Toast.makeText(this, "您填写的咨询信息必须大于20个字符",
						Toast.LENGTH_SHORT).show();
			} else {
				// Disabled so a second tap cannot send a duplicate while the request runs; the
				// request callbacks turn it back on.
				btn_save.setEnabled(false);
				post(content);
			}

		}
	}
	
	private void post(String content){
		// With a picture, the upload must finish first because its returned URL is passed to
		// publish; without one, publish gets an empty URL.
		if (!StringUtil.isEmpty(picPath)) {
			uploadZiXunImage(content);
		}else{
			publish(expertid, ispay, content, "");
		}
	}
	
	/**
	 * Reuses the dialog while it is still showing; a dismissed or missing one is replaced by a new
	 * blank dialog.
	 */
	public void showProgeressDialog() {
        if (mProgressDialog != null) {
            if (!mProgressDialog.isShowing()) {
                mProgressDialog = ProgressDialog.show(this, "", "");
            }
        } else {
            mProgressDialog = ProgressDialog.show(this, "", "");
        }
    }
	
	public void cancleProgeressDialog(){
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
            mProgressDialog.cancel();
        }
    }
	
	private void uploadZiXunImage(final String content){
		// FileUtil.getFreeDiskSpace must report more than zero before uploading; otherwise only a
		// toast is shown.
		if (FileUtil.getFreeDiskSpace() > 0l) {
			showProgeressDialog();
			if (StringUtil.isEmpty(picPath)) {
				cancleProgeressDialog();
				picPath="";
            } else {
    			// The callback does not touch views directly: dismissing the dialog, publishing
    			// and re-enabling the button are each posted through LeHandler.
    			ZiXunManager.upLoadZiXunImage(this, userId, picPath, new RequestListener() {
    				@Override
    				public void onResult(final int isSuccess, final Object data) {
    					LeHandler.getInstance().post(new Runnable() {

    						@Override
    						public void run() {
    							cancleProgeressDialog();
     						}
    									});
    					if (isSuccess == 0) {

    						// On success the data must be a String holding the picture URL, which
    						// becomes the picurl argument of publish.
    						if (data != null && data instanceof String) {
    							LeHandler.getInstance().post(new Runnable() {

    								@Override
    								public void run() {
    									 publish(expertid, ispay, content, data.toString());
    								}
    							});
    						}

    					} else {
    						// On failure the button is re-enabled so the user can retry, and the
    						// message carried in data is shown.
    						LeHandler.getInstance().post(new Runnable() {

								@Override
								public void run() {
									btn_save.setEnabled(true);
								}
							});
    						if (data != null) {
    							LeHandler.getInstance().toastShow(ConsultingActivity.this,data.toString());
    						}
    					}
    				}
    			});
            }
		} else {
			LeHandler.getInstance().toastShow(this, "内存卡不存在...");
		}
		
		
	}
	
	

	/**
	 * Sends the consultation and, on success, clears the form and leaves the screen; the dialog is
	 * dismissed and the button re-enabled on every result.
	 */
	private void publish(int expertId, int isPay, String content, String picurl) {

		showProgeressDialog();

		ZiXunManager.postZixun(this,expertId, isPay, content, picurl,
				new RequestListener() {
					
					@Override
					public void onResult(int isSuccess, final Object data) {
						LeHandler.getInstance().post(new Runnable() {
							
							@Override
							public void run() {
 								cancleProgeressDialog();
 								btn_save.setEnabled(true);
							}
						});
						
						if(isSuccess==0){
								
							   LeHandler.getInstance().post(new Runnable() {
									
									@Override
									public void run() {
										showSuccessMessage(ConsultingActivity.this, "发布成功", croutonView);
										showSuccessDialog();
										clearValue();
										// When opened for a new session, the returned Integer is
										// the session id passed to ChatNewActivity; if data is not
										// an Integer, the screen stays open.
										if(from.equals("new_session")){
											if(data!=null && data instanceof Integer){
												int sessionid = (Integer) data;
												Intent chatIntent = new Intent();
												chatIntent.setClass(ConsultingActivity.this,ChatNewActivity.class);
												chatIntent.putExtra("sessionid", sessionid);
												startActivity(chatIntent);
												ConsultingActivity.this.finish();
											}
										}else{
											ConsultingActivity.this.finish();
										}
									}
								});
						}else{
							LeHandler.getInstance().toastShow(ConsultingActivity.this,data.toString());
						}
						
					}
				});
	}

 
	

	private void startVoiceInput() {
		if (iatDialog == null) {
			iatDialog = new RecognizerDialog(this, "appid=YOUR_IFLYTEK_APP_ID");
			iatDialog.setListener(new RecognizerDialogListener() {

				@Override
				public void onResults(ArrayList<RecognizerResult> results,
						boolean isLast) {

					// Each callback's results are joined and appended, so text from several
					// callbacks builds up after what was typed; the cursor then moves to the end.
					StringBuilder builder = new StringBuilder();
					for (RecognizerResult recognizerResult : results) {
						builder.append(recognizerResult.text);
					}

					edit_consult_input.append(builder);
					edit_consult_input.setSelection(edit_consult_input.length());
				}

				@Override
				public void onEnd(SpeechError error) {

				}
			});

			// 设置识别引擎
			iatDialog.setEngine("sms", "", null);
			// 设置音频采样率
			iatDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		}

		// 显示语音转写听写框
		iatDialog.show();

	}

	/**
	 * Code 0 crops the temp file named for getPhoto, and code 1 crops the Uri returned in data.
	 * The crop result comes back as code 2, with the bitmap in the "data" extra.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			try {
				if (requestCode == 0) {
					String fileSavePath = UtanConstants.consult_img_folder
							+ "consult_temp.jpg";
					File temp = new File(fileSavePath);
					startPhotoZoom(Uri.fromFile(temp));
				} else if (requestCode == 1) {
					startPhotoZoom(data.getData());
				} else if (requestCode == 2) {
					if (data != null) {
						// An empty path means the save failed, so the thumbnail is not updated.
						picPath = setPicToView(data);
						if (!StringUtil.isEmpty(picPath)) {
							Bundle extras = data.getExtras();
							Bitmap bitmap = (Bitmap) extras.getParcelable("data");
							img_photo.setImageBitmap(bitmap);
						} else {
							Toast.makeText(this,
									"图片加载错误，请重新选择!", Toast.LENGTH_SHORT).show();
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Saves the cropped picture to a new file under SAVEFOLDER and returns its path, or returns
	 * empty when saveImageToSD does not give "1". Without extras nothing is saved, but the path is
	 * still returned.
	 */
	private String setPicToView(Intent picdata) {

		Bundle extras = picdata.getExtras();
		String headPicLocation = UtanConstants.SAVEFOLDER
				+ FileUtil.getFileName();
		if (extras != null) {

			if (!ImageUtil.saveImageToSD(picdata, headPicLocation).equals("1")) {
				return "";
			}

		}
		return headPicLocation;
	}

	/**
	 * Asks the crop activity for a square 320 by 320 image returned inline through return-data;
	 * onActivityResult and setPicToView read it from the extras under request code 2.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 输出图片的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);// 输出图片的尺寸
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	/**
	 * Shows the inflated success layout as a long, vertically centred toast rather than a dialog.
	 */
	public void showSuccessDialog() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_consulting_success,
				(ViewGroup) findViewById(R.id.dialog_consulting_success));

		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}
	
	/**
	 * Empties the text, picture path and thumbnail after a successful publish.
	 */
	public void clearValue(){
		edit_consult_input.setText("");
		picPath = "";
		img_photo.setImageBitmap(null);
	}

}
