/*
 * Runs the screen where a signed-in expert fills in and publishes a course: title, lecturers,
 * start and end time, province, city and address, free or paid pricing, a detail text and a poster
 * image. Lecturers found through CourseManager.searchExpert are kept both in mEntryAdapter and in
 * mExpertEntries, and names the search does not find can be added by hand. The poster background
 * is either a server-supplied picture or a cropped photo, and its local file path is held in
 * picPath. Publishing validates the form, builds mCourseData, draws the poster text onto the
 * background and uploads the image; the course is posted only after that upload succeeds, and the
 * screen closes once the post succeeds. Network callbacks return to the UI through LeHandler
 * posts, and one shared progress dialog brackets each request.
 */
package com.ixnefen.psychology.ui.expert;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylalin.ams.controll.CourseManager;
import com.sylalin.ams.controll.RequestListener;
import com.sylalin.ams.controll.SystemManager;
import com.sylalin.ams.course.GetCourseBgRequest;
import com.sylalin.ams.system.AddressCityRequest;
import com.sylalin.ams.system.AddressProvinceRequest;
import com.sylalin.app.LeHandler;
import com.sylalin.app.controll.EntryAdapter;
import com.sylalin.data.Entry;
import com.sylalin.data.ListEntry;
import com.sylalin.wight.SelectionListener;
import com.sylalin.wight.mimi.ItemCourseExpert;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.ixnefen.calendar.wheelview.NumericWheelAdapter;
import com.ixnefen.calendar.wheelview.OnWheelChangedListener;
import com.ixnefen.calendar.wheelview.WheelView;
import com.ixnefen.common.util.FileUtil;
import com.ixnefen.common.util.ImageUtil;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.common.widget.dialog.ProvinceAndCitySelectDialog;
import com.ixnefen.common.widget.dialog.UtanAlertDialog;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.constants.UtanConstants;
import com.ixnefen.psychology.model.couser.CourseData;
import com.ixnefen.psychology.model.expert.RecommendExpertList;
import com.ixnefen.psychology.ui.base.BaseActivity;
import com.ixnefen.psychology.ui.user.TimelineActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Every clickable control is handled in onClick, so each view registered with
 * setOnClickListener(this) in initView needs a matching case there.
 */
public class CreateYunCourseActivity extends BaseActivity implements View.OnClickListener {
	private Button mBackButton;
	private Button mPublishButton;
	private RadioGroup mSelectChargeGroup;
	private EditText mCourseTitleView;// 课程名称
	private TextView mEndTimeView;
	private TextView mStartTimeView;
	private EditText mSearchExpertAccountView;
	private RelativeLayout mSelectCityLayout;// 课程所在城市
	private EditText mDetailAddressView;
	private EditText mDetailContentView;
	private EditText mPriceTitleView;
	private EditText mPriceView;
	private EditText mPosterView;
	private TextView mEtCityView;
	private ProvinceAndCitySelectDialog mSelectDialog;
	private LinearLayout mInputChargeLayout;
	private LinearLayout mUploadImageLayout;
	private LinearLayout mChangeImageLayout;
	private ImageView mPosterBgView;
	private EntryAdapter mEntryAdapter;
	private Button mSearchExpertButton;
	/**
	 * Replaced in onCreate by the stored current user id and sent with the poster upload.
	 */
	private String userId = "0";
	private TextView mRemainLenghtView;
	private ListView mExpertListView;
	
	public ProgressDialog mProgressDialog;
	private ScrollView mScrollView;
	private AddressProvinceRequest.ProvinceData mSelectProvinceData;
	private AddressCityRequest.CityData mSelectCityData;
	/**
	 * 0 for a free course and 1 for a paid one, set by the charge radio group; onClick blanks the
	 * price fields when it is 0.
	 */
	private int isPay = 0;
	/**
	 * Mirrors the entries in mEntryAdapter and must be changed together with it, since publishing
	 * checks the adapter count but builds the lecturer string from this list.
	 */
	private List<RecommendExpertList.ExpertEntry> mExpertEntries = new ArrayList<RecommendExpertList.ExpertEntry>();
	/**
	 * Holds at most one address, rebuilt by getAddressData on each publish attempt; an empty list
	 * means address validation failed.
	 */
	private List<CourseData.AddressData> mAddressDatas = new ArrayList<CourseData.AddressData>();
	/**
	 * Local file of the poster background, written by the crop result or by the background
	 * download; an empty value means no usable image, and every failure before the upload resets
	 * it to empty.
	 */
	private String picPath = "";

	/**
	 * Receives row actions from the lecturer list; only ExpertEntry items carrying an intent are
	 * handled, and the work is posted through LeHandler so list changes happen on its thread.
	 */
	private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {
		public void onSelectionChanged(final Entry item, boolean selected) {
			if (item.getIntent() != null) {
				String action = item.getIntent().getAction();
				if (item instanceof RecommendExpertList.ExpertEntry) {
					final RecommendExpertList.ExpertEntry entry = (RecommendExpertList.ExpertEntry) item;
					// Deleting removes the entry from both the adapter and mExpertEntries, then
					// re-measures the list so the enclosing ScrollView shows the new height.
					if (action.equals("com.sylalin.app.intent.action.itemdelexpert")) {
						LeHandler.getInstance().post(new Runnable() {
							public void run() {
								mEntryAdapter.remove(entry);
								mExpertEntries.remove(entry);
								mEntryAdapter.notifyDataSetChanged();
								setListViewHeightBasedOnChildren(mExpertListView);
							}
						});
					} else if (action.equals("com.sylalin.app.intent.action.itemgotoexpert")) {
						LeHandler.getInstance().post(new Runnable() {
							public void run() {
								// Opening a lecturer passes its numeric userid as the expertid
								// extra.
								Intent intent = new Intent(CreateYunCourseActivity.this, TimelineActivity.class);
								intent.putExtra("expertid", entry.getUserid());
								startActivity(intent);
							}
						});
					}

				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_createcourse_expert);
		// userId has to be set here, before any upload can start from onClick.
		userId = UtanPreference.getInstance(this).getCurrentUserId();
		initView();
		// The adapter must exist before searchExpert runs, because its result is added to this
		// adapter.
		mEntryAdapter = new EntryAdapter(this);
		mEntryAdapter.setSelectionListener(mSelectionListener);
		// Looks up the current user by email; when found, the expert creating the course becomes
		// the first lecturer.
		searchExpert(UtanPreference.getInstance(this).getCurrentUserEmail());
		// Loads the first server background at offsetIndex 1, which also fills picPath once the
		// image is cached.
		getPosterBgRequest();
	}

	/**
	 * A null entry adds nothing but still rebinds the adapter and re-measures the list.
	 */
	private void setExpertListData(RecommendExpertList.ExpertEntry entry) {
		if (entry != null) {
			entry.setViewName(ItemCourseExpert.class.getName());
			mEntryAdapter.add(entry);
			mExpertEntries.add(entry);
		}

		// Setting the adapter again makes the ListView rebuild its rows before its height is
		// recomputed.
		mExpertListView.setAdapter(mEntryAdapter);
		setListViewHeightBasedOnChildren(mExpertListView);
	}

	/**
	 * Joins lecturers with commas, using the userid when it is non-zero and the real name
	 * otherwise; ids 12 and 40 plus a hand-entered name give "12,40,Name" once the trailing comma
	 * is dropped. With no lecturers the joined string is empty and null is returned, so setData
	 * leaves experts unset.
	 */
	private String getExpertListID() {
		String expertList;
		StringBuffer sb = new StringBuffer();
		for (RecommendExpertList.ExpertEntry entry : mExpertEntries) {
			if (entry.getUserid() != 0) {
				sb.append(entry.getUserid());
				sb.append(",");
			} else {
				sb.append(entry.getRealName());
				sb.append(",");
			}

		}
		expertList = sb.toString();
		if (expertList.length() > 2)
			expertList = expertList.substring(0, expertList.length() - 1);
		else {
			expertList = null;
		}
		return expertList;
	}

	/**
	 * Checks province, city and detailed address in that order and stops with a toast at the first
	 * one missing; the single AddressData is added only when all three are present, so callers
	 * treat an empty mAddressDatas as failure.
	 */
	private void getAddressData() {
		// Clearing first stops repeated publish taps from piling up duplicate addresses.
		mAddressDatas.clear();
		CourseData.AddressData addressData = new CourseData.AddressData();
		if (mSelectProvinceData != null) {
			int provId = mSelectProvinceData.getKey();
			addressData.setProvId(provId);
		} else {
			Toast.makeText(this, "请选择课程地点所在的城市", Toast.LENGTH_SHORT).show();
			return;
		}
		if (mSelectCityData != null) {
			int cityId = mSelectCityData.getKey();
			addressData.setCityId(cityId);
		} else {
			Toast.makeText(this, "请选择课程地点所在的城市", Toast.LENGTH_SHORT).show();
			return;
		}

		String detailAddress = mDetailAddressView.getText().toString().trim();
		if (!StringUtil.isEmpty(detailAddress)) {
			addressData.setAddress(detailAddress);
		} else {
			Toast.makeText(this, "请输入课程的详细地址", Toast.LENGTH_SHORT).show();
			return;
		}
		mAddressDatas.add(addressData);
	}

	/**
	 * Binds the form views and wires clicks, the charge toggle and the title watchers, then seeds
	 * both time fields with the current minute.
	 */
	private void initView() {
		mScrollView = (ScrollView) findViewById(R.id.createcoursescrollview);
		mExpertListView = (ListView) findViewById(R.id.expertlist);
		mExpertListView.setDivider(null);
		mExpertListView.setDividerHeight(3);
		mSelectChargeGroup = (RadioGroup) findViewById(R.id.chargeradiogroup);
		mSelectCityLayout = (RelativeLayout) findViewById(R.id.createcourseselectcitylayout);
		mRemainLenghtView = (TextView) findViewById(R.id.createcourseframnum);
		mStartTimeView = (TextView) findViewById(R.id.createcoursefromtime);
		mStartTimeView.setOnClickListener(this);
		mEndTimeView = (TextView) findViewById(R.id.createcourseendtime);
		mEndTimeView.setOnClickListener(this);
		mCourseTitleView = (EditText) findViewById(R.id.input_coursename);
		mSearchExpertAccountView = (EditText) findViewById(R.id.input_expertname);
		mDetailAddressView = (EditText) findViewById(R.id.createcoursedetailaddress);
		mPriceTitleView = (EditText) findViewById(R.id.createcoursechargetitle);
		mPriceView = (EditText) findViewById(R.id.createcoursechargenum);
		mPosterView = (EditText) findViewById(R.id.createcoursepostertheme);
		mDetailContentView = (EditText) findViewById(R.id.createcoursedetailintro);
		mEtCityView = (TextView) findViewById(R.id.coursecity);
		mPosterBgView = (ImageView) findViewById(R.id.createcourseposterbg);
		mSelectCityLayout = (RelativeLayout) findViewById(R.id.createcourseselectcitylayout);
		mSelectCityLayout.setOnClickListener(this);
		mInputChargeLayout = (LinearLayout) findViewById(R.id.inputchargelayout);

		mUploadImageLayout = (LinearLayout) findViewById(R.id.uploadimgloyout);
		mUploadImageLayout.setOnClickListener(this);

		mChangeImageLayout = (LinearLayout) findViewById(R.id.changeimgloyout);
		mChangeImageLayout.setOnClickListener(this);

		mBackButton = (Button) findViewById(R.id.bt_back);
		mBackButton.setOnClickListener(this);

		mPublishButton = (Button) findViewById(R.id.bt_fabu);
		mPublishButton.setOnClickListener(this);
		mSearchExpertButton = (Button) findViewById(R.id.btn_addexpert);
		mSearchExpertButton.setOnClickListener(this);
		// Choosing charge shows the price inputs and choosing free hides them again; while free is
		// selected, onClick ignores whatever those inputs hold.
		mSelectChargeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.chargefree:
					isPay = 0;
					mInputChargeLayout.setVisibility(View.GONE);
					break;
				case R.id.charge:
					isPay = 1;
					mInputChargeLayout.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		});
		mCourseTitleView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Remaining count against a 30-character limit on the trimmed title, so a
				// 32-character title gives -2 and takes the red branch. While the title is within
				// the limit it is copied into the poster field, so the poster text follows the
				// title until the title grows too long.
				int lenth = 30 - mCourseTitleView.getText().toString().trim().length();
				if (lenth >= 0) {
					mPosterView.setText(mCourseTitleView.getText().toString().trim());
					mRemainLenghtView.setTextColor(getResources().getColor(R.color.balck));
					mRemainLenghtView.setText("剩余" + lenth + "个字");
				} else {
					mRemainLenghtView.setTextColor(getResources().getColor(R.color.redcolor));
					mRemainLenghtView.setText("已超过" + lenth + "个字");
				}
			}
		});
		// A second watcher on the same field shows a toast on every edit while the trimmed title
		// is longer than 30 characters.
		mCourseTitleView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int lenth = 30 - mCourseTitleView.getText().toString().trim().length();
				if (lenth < 0) {
					Toast.makeText(CreateYunCourseActivity.this, "最多可输入30个字", Toast.LENGTH_SHORT).show();
				}
			}
		});
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, hence the +1 for both the display text and the request
		// string.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		String parten = "00";
		// The "00" pattern pads to at least two digits, so month 7 becomes "07" and minute 5
		// becomes "05"; the year keeps all of its digits.
		DecimalFormat decimal = new DecimalFormat(parten);
		// The display text uses the Chinese year, month and day markers with a full-width colon,
		// while the request strings below use dashes and colons with seconds fixed at 00.
		mStartTimeView.setText(decimal.format(year) + "年" + decimal.format(month) + "月" + decimal.format(day) + "日    "
				+ decimal.format(hour) + "：" + decimal.format(minute));
		mEndTimeView.setText(decimal.format(year) + "年" + decimal.format(month) + "月" + decimal.format(day) + "日    "
				+ decimal.format(hour) + "：" + decimal.format(minute));

		// Both times start equal to now; showDateTimePicker replaces one of them when its dialog
		// is confirmed.
		startTime = decimal.format(year) + "-" + decimal.format(month) + "-" + decimal.format(day) + " "
				+ decimal.format(hour) + ":"
				+ decimal.format(minute) + ":00";

		endTime = decimal.format(year) + "-" + decimal.format(month) + "-" + decimal.format(day) + " "
				+ decimal.format(hour) + ":"
				+ decimal.format(minute) + ":00";
	}

	/**
	 * Returns a copy of the background with postxt drawn over it in black bold text, in a centred
	 * block that starts about two-thirds of the way down. A null bitmap gives null, and a null
	 * text gives a copy with no label.
	 */
	private Bitmap drawBitmap(Bitmap bitmap, String postxt) {
		Bitmap newBitmap = null;
		if (bitmap != null) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			float sptexsize = 40;
			newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(newBitmap);
			canvas.drawBitmap(bitmap, 0, 0, null);
			if (postxt != null) {
				String faintword = "宋体";
				Typeface font = Typeface.create(faintword, Typeface.BOLD);
				TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
						| Paint.DEV_KERN_TEXT_FLAG);
				textPaint.setTypeface(font);
				textPaint.setTypeface(Typeface.DEFAULT_BOLD);
				textPaint.setColor(Color.BLACK);
				// Chooses the text size with a width test at 40 px per character. On a 600 px wide
				// image the box is 500 px, so 10 characters (400) get size 26 and 15 characters
				// (600) get size 40, and StaticLayout wraps the text over as many lines as it
				// needs.
				if (w - 100 > postxt.length() * sptexsize) {
					textPaint.setTextSize(26);
				} else {
					textPaint.setTextSize(sptexsize);
				}
				// The layout is 100 px narrower than the image and the canvas is shifted 50 px to
				// the right, which leaves a 50 px margin on each side; for h = 300 the top of the
				// text sits at y = 150.
				StaticLayout layout = new StaticLayout(postxt, textPaint, w - 100, Layout.Alignment.ALIGN_CENTER,
						1.0F, 0.0F, true);
				canvas.translate(50, h * 2 / 3 - 50);
				layout.draw(canvas);
			}
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}
		return newBitmap;
	}

	/**
	 * Poster step of publishing: decodes picPath, draws posterContent on it, scales the result to
	 * 600 by 284 into a new file under SAVEFOLDER and uploads that file. Each failure before the
	 * upload dismisses the progress dialog, clears picPath so a picture must be chosen again, and
	 * shows a toast. The course itself is posted only from the upload's success callback.
	 */
	public void uploadPosterImageRequest(final CourseData courseData, String posterContent) {
		if (StringUtil.isEmpty(picPath)) {
			cancleProgeressDialog();
			picPath = "";
			Toast.makeText(this, "图片加载错误，请重新选择!", Toast.LENGTH_SHORT).show();
		} else {
			String nPath = UtanConstants.SAVEFOLDER + FileUtil.getFileName();
			Bitmap mPosterBgBitmap = BitmapFactory.decodeFile(picPath);
			if (mPosterBgBitmap == null) {
				cancleProgeressDialog();
				picPath = "";
				Toast.makeText(this, "图片加载错误，请重新选择!", Toast.LENGTH_SHORT).show();
			} else {
				Bitmap bitmap = drawBitmap(mPosterBgBitmap, posterContent);
				bitmap = ImageUtil.resizeImage(bitmap, 600, 284, nPath);
				if (bitmap == null) {
					cancleProgeressDialog();
					picPath = "";
					Toast.makeText(this, "图片加载错误，请重新选择!", Toast.LENGTH_SHORT).show();
				} else {
					// The dialog stays up for the whole upload; the callback dismisses it before
					// postCourse shows its own.
					showProgeressDialog();
					CourseManager.upLoadPosterImage(this, userId, nPath, new RequestListener() {
						@Override
						public void onResult(int isSuccess, final Object data) {
							cancleProgeressDialog();
							if (isSuccess == 0) {
								// The uploaded image's URL arrives as a String and becomes the
								// course picurl; a success payload of any other kind ends the flow
								// without posting.
								if (data != null && data instanceof String) {
									LeHandler.getInstance().post(new Runnable() {
										@Override
										public void run() {
											courseData.setPicurl(data.toString());
											postCourse(courseData);
										}
									});

								}
							} else if (data != null) {
								LeHandler.getInstance().toastShow(CreateYunCourseActivity.this, data.toString());
							}
						}

					});
				}
			}
		}
	}

	/**
	 * Sets the ListView's height to the sum of its row heights plus the dividers, so a list placed
	 * inside the ScrollView shows every row instead of scrolling on its own. For 3 rows of 100 px
	 * and a 3 px divider the height becomes 306.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		if (listView != null) {
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter != null) {
				int totalHeight = 0;
				for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
					View listItem = listAdapter.getView(i, null, listView);
					listItem.measure(0, 0); // 计算子项View 的宽高
					totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
				}

				ViewGroup.LayoutParams params = listView.getLayoutParams();
				params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
				// listView.getDividerHeight()获取子项间分隔符占用的高度
				// params.height最后得到整个ListView完整显示需要的高度
				listView.setLayoutParams(params);
			}
		}
	}

	/**
	 * Offers to add an account the search did not find. Cancel clears the search box; confirm adds
	 * an ExpertEntry whose real name is the typed text, and getExpertListID sends that name when
	 * the entry's userid is 0.
	 */
	private void showCustomMessage(final String account) {
		final Dialog lDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.okcanceldialog);

		((TextView) lDialog.findViewById(R.id.dialog_title)).setText(account);
		((TextView) lDialog.findViewById(R.id.dialog_message)).setText("未搜索到该讲师");
		((Button) lDialog.findViewById(R.id.ok)).setText("立即录入");
		((Button) lDialog.findViewById(R.id.cancel)).setText("重新输入");
		((Button) lDialog.findViewById(R.id.cancel)).setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSearchExpertAccountView.setText("");
				lDialog.dismiss();
			}
		});
		((Button) lDialog.findViewById(R.id.ok)).setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RecommendExpertList.ExpertEntry entry = new RecommendExpertList.ExpertEntry();
				entry.setRealName(account);
				setExpertListData(entry);
				lDialog.dismiss();
			}
		});
		lDialog.show();
	}

	/**
	 * Handles the photo flow: request 0 crops the fixed file course_temp.jpg under
	 * course_img_folder, request 1 crops the picked image's URI, and request 2 is the crop result
	 * from startPhotoZoom. Results that are not RESULT_OK are ignored, and any exception is only
	 * printed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		try {
			switch (requestCode) {
			case 0:
				String filePath = UtanConstants.course_img_folder + "course_temp.jpg";
				File temp = new File(filePath);
				startPhotoZoom(Uri.fromFile(temp));
				break;
			case 1:
				startPhotoZoom(data.getData());
				break;
			case 2:
				if (data != null) {
					picPath = setPicToView(data); // 保存在SD卡中
					if (!StringUtil.isEmpty(picPath)) {
						// The preview shows the cropped bitmap from the "data" extra, while
						// picPath points at the copy saved to storage.
						Bitmap bitmap = (Bitmap) data.getExtras().getParcelable("data");
						mPosterBgView.setImageBitmap(bitmap);
					} else {
						Toast.makeText(this, "图片加载错误，请重新选择!", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the cropped image to a new file under SAVEFOLDER and returns its path, or an empty
	 * string when saveImageToSD reports anything other than "1". When the intent has no extras,
	 * the save is skipped and the generated path is returned as is.
	 */
	private String setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		String nPath = UtanConstants.SAVEFOLDER + FileUtil.getFileName();
		if (extras != null) {
			if (!ImageUtil.saveImageToSD(picdata, nPath).equals("1")) {
				nPath = "";
			}
		}
		return nPath;
	}

	// 裁剪图片
	public void startPhotoZoom(Uri uri) {
		// Asks a crop activity for the image with return-data set, so the cropped bitmap comes
		// back in the "data" extra under request code 2 and is handled in onActivityResult.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 192);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		// Publishing checks the title, lecturers, address, poster text length and detail text in
		// that order and stops at the first problem; each break leaves the form as it is so it can
		// be corrected.
		case R.id.bt_fabu:
			String courseTitle = mCourseTitleView.getText().toString().trim();
			if (StringUtil.isEmpty(courseTitle)) {
				Toast.makeText(this, "课程名称不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (mEntryAdapter.getCount() == 0) {
				Toast.makeText(this, "请添加课程讲师", Toast.LENGTH_SHORT).show();
				break;
			}
			getAddressData();
			// getAddressData has already shown the reason when it leaves the list empty.
			if (mAddressDatas.isEmpty()) {
				break;
			}
			String pricetitle = mPriceTitleView.getText().toString().trim();
			String price = mPriceView.getText().toString().trim();
			String posterContent = mPosterView.getText().toString().trim();
			// The poster text can be edited apart from the title, so its 30-character limit is
			// checked again here.
			if (posterContent.length() > 30) {
				Toast.makeText(this, "课程海报标题不能超过30个字符", Toast.LENGTH_SHORT).show();
				break;
			}
			final String courseDetailContent = mDetailContentView.getText().toString().trim();
			if (StringUtil.isEmpty(courseDetailContent)) {
				Toast.makeText(this, "课程详细介绍不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// A free course always sends an empty price title and the price "0", so setData has a
			// number to parse; a paid course needs both fields filled.
			if (isPay == 0) {
				pricetitle = "";
				price = "0";
			} else if (isPay == 1) {
				if (StringUtil.isEmpty(pricetitle)) {
					Toast.makeText(this, "请填写课程费用的名称", Toast.LENGTH_SHORT).show();
					break;
				} else if (StringUtil.isEmpty(price)) {
					Toast.makeText(this, "请填写课程的费用", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			// setData stores the form in mCourseData, and uploadPosterImageRequest later adds the
			// picture URL to it.
			setData(courseTitle, pricetitle, price, courseDetailContent);
			uploadPosterImageRequest(mCourseData, posterContent);
			break;
		case R.id.changeimgloyout:
			// Fetches the server background at the current offsetIndex, replacing both the preview
			// and picPath.
			getPosterBgRequest();
			break;
		case R.id.btn_addexpert:
			String searchKey = mSearchExpertAccountView.getText().toString().trim();
			searchExpert(searchKey);
			break;
		case R.id.createcoursefromtime:
			showDateTimePicker(mStartTimeView);
			break;
		case R.id.createcourseendtime:
			showDateTimePicker(mEndTimeView);
			break;
		case R.id.createcourseselectcitylayout:
			ProvinceRequest();
			break;
		case R.id.uploadimgloyout:
			UtanAlertDialog.getPhoto(this, UtanConstants.course_img_folder, "course_temp.jpg");
			break;
		default:
			break;
		}
	}

	/**
	 * Built by setData on each publish tap and completed asynchronously by the upload callback.
	 */
	private CourseData mCourseData;

	private void setData(String courseTitle, String pricetitle, String price, String courseDetailContent) {
		mCourseData = new CourseData();
		mCourseData.setTitle(courseTitle);
		mCourseData.setContent(courseDetailContent);
		mCourseData.setEndTime(endTime);
		mCourseData.setStartTime(startTime);
		String experts = getExpertListID();
		if (!StringUtil.isEmpty(experts)) {
			mCourseData.setExperts(experts);
		}
		mCourseData.setPriceTitle(pricetitle);
		mCourseData.setIsPay(isPay);
		// Integer.valueOf throws NumberFormatException for text that is not a plain integer, such
		// as "12.5".
		int priceValue = Integer.valueOf(price);
		mCourseData.setPrice(priceValue);
		mCourseData.setAddressDatas(mAddressDatas);
	}

	/**
	 * Final publishing step: on success the activity finishes, otherwise the server message is
	 * shown and the form stays open for another try.
	 */
	private void postCourse(CourseData data) {
		showProgeressDialog();
		CourseManager.postCourse(this, data, new RequestListener() {
			@Override
			public void onResult(int isSuccess, final Object data) {
				cancleProgeressDialog();
				if (isSuccess == 0) {
					LeHandler.getInstance().post(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					});
				} else if (data != null) {
					LeHandler.getInstance().toastShow(CreateYunCourseActivity.this, data.toString());
				}
			}
		});
	}

	/**
	 * The dialog is created once, with the first province list, and reused afterwards, so lists
	 * passed in on later calls are not used. Closing it stores both selections and writes them
	 * into the city field through the tip_wheel_province_city_format string.
	 */
	private void selectProvinceAndCity(ListEntry provinceList) {
		if (mSelectDialog == null) {
			mSelectDialog = new ProvinceAndCitySelectDialog(this, provinceList);
			mSelectDialog.setOnCPDismissListener(new ProvinceAndCitySelectDialog.OnDismissListener() {
				@Override
				public void onDismiss(AddressProvinceRequest.ProvinceData provinceData,
						AddressCityRequest.CityData cityData) {
					mSelectProvinceData = provinceData;
					mSelectCityData = cityData;
					mEtCityView.setText(String.format(getString(R.string.tip_wheel_province_city_format),
							mSelectProvinceData.getValue(), mSelectCityData.getValue()));
				}
			});
		}
		mSelectDialog.show();
	}

	/**
	 * An empty account only shows a toast. On success the found ExpertEntry is added to the
	 * lecturer list; on failure the manual-entry dialog opens for the same text, and any server
	 * message is shown as a toast as well.
	 */
	private void searchExpert(final String account) {
		if (StringUtil.isEmpty(account)) {
			Toast.makeText(this, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
		} else {
			showProgeressDialog();
			CourseManager.searchExpert(this, account, new RequestListener() {
				@Override
				public void onResult(int isSuccess, final Object data) {
					cancleProgeressDialog();
					if (isSuccess == 0) {
						if (data != null && data instanceof RecommendExpertList.ExpertEntry) {
							LeHandler.getInstance().post(new Runnable() {
								@Override
								public void run() {
									setExpertListData((RecommendExpertList.ExpertEntry) data);
								}
							});
						}
					} else {
						LeHandler.getInstance().post(new Runnable() {
							@Override
							public void run() {
								showCustomMessage(account);
							}
						});

						if (data != null) {
							LeHandler.getInstance().toastShow(CreateYunCourseActivity.this, data.toString());
						}
					}
				}
			});
		}
	}

	/**
	 * Requests the province list on every tap of the city row and hands it to
	 * selectProvinceAndCity through LeHandler; on failure the payload is cast to String and shown
	 * as the message.
	 */
	private void ProvinceRequest() {
		SystemManager.getAddressProvinceRequest(this, new RequestListener() {
			@Override
			public void onResult(int isSuccess, final Object data) {
				if (isSuccess == 0) {
					LeHandler.getInstance().post(new Runnable() {
						@Override
						public void run() {
							selectProvinceAndCity((ListEntry) data);
						}
					});
				} else {
					LeHandler.getInstance().toastShow(CreateYunCourseActivity.this, (String) data);
				}
			}

		});
	}

	/**
	 * Paging cursor for server backgrounds. It starts at 1 and is replaced by the offset each
	 * response returns, so repeated change-image taps step through the backgrounds.
	 */
	private int offsetIndex = 1;

	private void getPosterBgRequest() {
		showProgeressDialog();
		CourseManager.getBg(this, offsetIndex, new RequestListener() {
			@Override
			public void onResult(int isSuccess, final Object data) {
				cancleProgeressDialog();
				if (isSuccess == 0) {
					if (data != null && data instanceof GetCourseBgRequest.CourseBg) {
						LeHandler.getInstance().post(new Runnable() {
							@Override
							public void run() {
								final GetCourseBgRequest.CourseBg courseBg = (GetCourseBgRequest.CourseBg) data;
								offsetIndex = courseBg.getOffsetIndex();
								if (!StringUtil.isEmpty(courseBg.getPicUrl())) {
									ImageLoader.getInstance().displayImage(courseBg.getPicUrl(), mPosterBgView,
											options, new ImageLoadingListener() {
												@Override
												public void onLoadingStarted(String imageUri, View view) {

												}

												@Override
												public void onLoadingFailed(String imageUri, View view,
														FailReason failReason) {
												}

												@Override
												public void onLoadingComplete(String imageUri, View view,
														Bitmap loadedImage) {
													mPosterBgView.setImageBitmap(loadedImage);
													// After the image is displayed, picPath points at
													// ImageLoader's disk-cache file for this URL, which
													// is the file uploadPosterImageRequest decodes; a
													// failed or cancelled load leaves picPath unchanged.
													picPath = ImageLoader.getInstance()
															.getDiscCache().get(courseBg.getPicUrl())
															.getPath();
												}

												@Override
												public void onLoadingCancelled(String imageUri, View view) {

												}
											});
								}
							}
						});
					}
				} else if (data != null) {
					LeHandler.getInstance().toastShow(CreateYunCourseActivity.this, data.toString());
				}

			}
		});

	}

	/**
	 * Year wheel bounds; a wheel index is the year minus START_YEAR.
	 */
	private static int START_YEAR = 1990, END_YEAR = 2100;

	private String endTime;

	private String startTime;

	/**
	 * Date picker dialog; each showDateTimePicker call replaces it with a new one.
	 */
	private Dialog dialog;

	/**
	 * Picker text size in dp, scaled by screen density in showDateTimePicker.
	 */
	private int defaultSize = 14;

	/**
	 * Opens a wheel picker set to now. On confirm it writes the chosen time into startTime or
	 * endTime, depending on which TextView opened it, and updates that view's text. Wheel
	 * positions are indexes: the year minus START_YEAR, the month from 0, the day from 0 for the
	 * 1st, and hour and minute as they are.
	 */
	private void showDateTimePicker(final TextView textView) {
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// Months with 31 and with 30 days, stored as strings and compared with String.valueOf of a
		// month counted from 1; any other month is February.
		final List<String> list_big = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
		final List<String> list_little = Arrays.asList("4", "6", "9", "11");

		dialog = new Dialog(this);
		dialog.setTitle("请选择日期与时间");
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_layout, null);

		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setCyclic(true);
		wv_year.setLabel("年");
		wv_year.setCurrentItem(year - START_YEAR);

		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);

		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		wv_day.setCurrentItem(day - 1);

		final WheelView wv_hours = (WheelView) view.findViewById(R.id.hour);
		wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
		wv_hours.setCyclic(true);
		wv_hours.setCurrentItem(hour);

		final WheelView wv_mins = (WheelView) view.findViewById(R.id.mins);
		wv_mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		wv_mins.setCyclic(true);
		wv_mins.setCurrentItem(minute);

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					// Leap rule: divisible by 4 but not by 100, or divisible by 400, so a year
					// divisible by 100 but not by 400 gets 28 days.
					if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR)
							% 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};
		// Changing the year or the month only swaps the day adapter to the right length; the year
		// listener makes a difference only while February is selected.
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);

		// 根据屏幕密度来指定选择器字体的大小(不同屏幕可能不同)
		int textSize = 0;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// For example, defaultSize 14 at density 2.0 gives 28 px.
		textSize = (int) (defaultSize * (dm.density));
		wv_day.TEXT_SIZE = textSize;
		wv_hours.TEXT_SIZE = textSize;
		wv_mins.TEXT_SIZE = textSize;
		wv_month.TEXT_SIZE = textSize;
		wv_year.TEXT_SIZE = textSize;

		Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String parten = "00";
				DecimalFormat decimal = new DecimalFormat(parten);
				// The id of the TextView that opened the picker decides which time string the
				// result replaces.
				if (textView.getId() == R.id.createcoursefromtime) {
					startTime = wv_year.getCurrentItem() + START_YEAR + "-"
							+ decimal.format((wv_month.getCurrentItem() + 1)) + "-"
							+ decimal.format((wv_day.getCurrentItem() + 1)) + " "
							+ decimal.format((wv_hours.getCurrentItem())) + ":"
							+ decimal.format(wv_mins.getCurrentItem())
							+ ":00";
				} else {
					endTime = wv_year.getCurrentItem() + START_YEAR + "-"
							+ decimal.format((wv_month.getCurrentItem() + 1)) + "-"
							+ decimal.format((wv_day.getCurrentItem() + 1)) + " "
							+ decimal.format((wv_hours.getCurrentItem())) + ":"
							+ decimal.format(wv_mins.getCurrentItem())
							+ ":00";
				}

				textView.setText(wv_year.getCurrentItem() + START_YEAR + "年"
						+ decimal.format((wv_month.getCurrentItem() + 1)) + "月"
						+ decimal.format((wv_day.getCurrentItem() + 1)) + "日    "
						+ decimal.format((wv_hours.getCurrentItem())) + "："
						+ decimal.format(wv_mins.getCurrentItem()));
				dialog.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * A new blank progress dialog is created only when none is showing, so overlapping requests
	 * share one; the field always refers to the latest dialog.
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

	/**
	 * Dismisses the dialog only while it is showing, so later calls from callbacks after it is
	 * gone do nothing.
	 */
	public void cancleProgeressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog.cancel();
		}
	}
}
