/*
 * Renders a user profile header from a UserData entry. The constructor inflates
 * item_person_profile_header and builds image options that scale the loaded avatar to the view's
 * width. populate stores the entry, attaches the click listener to the whole header and fills
 * avatar, name, level description, introduction, identity flag and the getManYiDu value. A click
 * wraps an Intent with an action into the stored entry and reports it to the SelectionListener if
 * one is set.
 */
package com.sylalin.wight.zixun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylalin.data.Entry;
import com.sylalin.data.Intent;
import com.sylalin.wight.Populatable;
import com.sylalin.wight.Selectable;
import com.sylalin.wight.SelectionListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.model.user.UserData;

public class ItemUserInfo extends LinearLayout implements Populatable<Entry>,
		Selectable<Entry> {

	private Context mContext;
	private UserData mData;
	private DisplayImageOptions options;
	private SelectionListener<Entry> mListener;
	private ImageView img_user_avatar;
	private ImageView add;
	private TextView txt_person_position_desc;
	private TextView txt_person_intro;
	private TextView txt_user_name;
	private TextView feel_nice_num;
	private LinearLayout layout_feel;
	private ImageView img_identity_flag;

	/**
	 * Only a view with id btn_ask_expert yields the ask-expert action; any other clicked view
	 * yields the person-info action.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mListener != null) {
				Intent intent = new Intent();
				switch (v.getId()) {
				case R.id.btn_ask_expert:
					intent.setAction("com.sylalin.app.intent.action.zixun.itemaskexpert");
					break;
				default:
					intent.setAction("com.sylalin.app.intent.action.zixun.itempersoninfo");
					break;
				}
				mData.setIntent(intent);
				mListener.onSelectionChanged(mData, true);
			}
		}
	};

	public ItemUserInfo(Context context) {
		this(context, null);
	}

	/**
	 * Views are inflated before the options are built; both happen once per instance, so every
	 * avatar this view shows reuses the same options.
	 */
	public ItemUserInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();

		// A stub drawable covers loading and empty URIs, and results are cached both in memory and
		// on disc.
		options = new DisplayImageOptions.Builder()
				.displayer(new BitmapDisplayer() {

					@Override
					public Bitmap display(Bitmap bitmap, ImageView imageView,
							LoadedFrom loadedFrom) {
						Bitmap newbM;
						try {
							// For example, a 100x100 avatar in a 300-pixel-wide view is scaled by
							// 3.0 to 300x300, while an unmeasured view (width 0) or an empty
							// bitmap keeps the original.
							int bw = bitmap.getWidth();
							int bh = bitmap.getHeight();
							int iw = imageView.getMeasuredWidth();
							// Scale to the view's width, keeping the aspect ratio
							if (bw > 0 && bh > 0 && iw > 0) {
								Matrix matrix = new Matrix();
								float scaleWidth = ((float) iw / bw);
								matrix.reset();
								matrix.postScale(scaleWidth, scaleWidth);
								newbM = Bitmap.createBitmap(bitmap, 0, 0, bw,
										bh, matrix, true);
							} else {
								newbM = bitmap;
							}
						} catch (OutOfMemoryError e) {
							L.e(e,
									"Can't create bitmap with rounded corners. Not enough memory.");
							newbM = bitmap;
						}
						imageView.setImageBitmap(newbM);
						return newbM;
					}
				}).showStubImage(R.drawable.utan_default_load)
				.showImageForEmptyUri(R.drawable.utan_default_load)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	private void initView() {
		View convertView = LayoutInflater.from(mContext).inflate(
				R.layout.item_person_profile_header, null);
		img_user_avatar = (ImageView) convertView
				.findViewById(R.id.img_user_avatar);
		add = (ImageView) convertView.findViewById(R.id.add);
		txt_user_name = (TextView) convertView.findViewById(R.id.txt_user_name);
		img_identity_flag = (ImageView) convertView
				.findViewById(R.id.img_identity_flag);
		txt_person_position_desc = (TextView) convertView
				.findViewById(R.id.txt_person_position_desc);
		txt_person_intro = (TextView) convertView
				.findViewById(R.id.txt_person_intro);
		feel_nice_num = (TextView) convertView.findViewById(R.id.feel_nice_num);
		layout_feel = (LinearLayout) convertView.findViewById(R.id.layout_feel);

		addView(convertView);
	}

	private void setData(UserData user) {

		// Empty avatar, name, level or intro values skip their update, so those views keep any
		// earlier content.
		if (!StringUtil.isEmpty(user.getAvatar())) {
			ImageLoader.getInstance().displayImage(user.getAvatar(),
					img_user_avatar, options);
		}
		if (!StringUtil.isEmpty(user.getRealName())) {
			txt_user_name.setText(user.getRealName());
		}
		if (!StringUtil.isEmpty(user.getCeapLevelIntro())) {
			txt_person_position_desc.setText(user.getCeapLevelIntro());
		}
		if (!StringUtil.isEmpty(user.getIntro())) {
			txt_person_intro.setText(user.getIntro());
		}

		// The expert flag background is only set here, never cleared, so a non-expert user leaves
		// the flag as it was.
		if (user.isExpert()) {
			img_identity_flag.setBackgroundResource(R.drawable.expert_flag);
		}
		// A nonzero value, e.g. 87, shows the layout_feel block with "87"; zero hides the block.
		if (user.getManYiDu() != 0) {
			layout_feel.setVisibility(View.VISIBLE);
			feel_nice_num.setText(String.valueOf(user.getManYiDu()));
		} else {
			layout_feel.setVisibility(View.GONE);
		}
	}

	@Override
	public void setSelectable(boolean selectable) {
	}

	@Override
	public void setXSelected(boolean selected) {
	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> mListener) {
		this.mListener = mListener;
	}

	@Override
	public void populate(Entry data) {
		// Entries that are not UserData are ignored.
		if (data != null && data instanceof UserData) {
			mData = (UserData) data;
			this.setOnClickListener(mOnClickListener);
			setData((UserData) data);
		}
	}

}
