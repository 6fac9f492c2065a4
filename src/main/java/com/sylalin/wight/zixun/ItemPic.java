/*
 * Renders a timeline row with a picture from a Data entry, reaching its fields through the Data,
 * Content and Threads chain. The constructor inflates item_timeline_pic and builds image options
 * whose displayer scales each loaded bitmap to the image view's width. populate stores the entry
 * and attaches a selection click listener to the whole row. setData gives the inner timeline
 * layout its own listener, which opens ChatNewActivity directly with the entry's session and user
 * ids and does not go through the SelectionListener.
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
import android.widget.RelativeLayout;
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
import com.ixnefen.psychology.model.user.timeline.Content;
import com.ixnefen.psychology.model.user.timeline.Data;
import com.ixnefen.psychology.model.user.timeline.Threads;
import com.ixnefen.psychology.ui.consult.ChatNewActivity;

public class ItemPic extends LinearLayout implements Populatable<Entry>,
		Selectable<Entry> {

	private Context mContext;
	private Data mData;
	private DisplayImageOptions options;
	private SelectionListener<Entry> mListener;
	private TextView txt_question;
	private RelativeLayout layout_timeline;
	private ImageView content_pic;
	private TextView content_text;
	private TextView content_time;
	private TextView read_num;

	/**
	 * A view with id btn_ask_expert gets the ask-expert action and any other view gets the
	 * person-info action; in this class only the row itself is wired to this listener.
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

	public ItemPic(Context context) {
		this(context, null);
	}

	public ItemPic(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();

		// Images show the stub drawable while loading or when the URI is empty, and are cached
		// both in memory and on disc.
		options = new DisplayImageOptions.Builder()
				.displayer(new BitmapDisplayer() {

					@Override
					public Bitmap display(Bitmap bitmap, ImageView imageView,
							LoadedFrom loadedFrom) {
						Bitmap newbM;
						try {
							// The scale factor is view width over bitmap width, applied to both
							// axes: a 200x100 bitmap in a 400-pixel-wide view scales by 2.0 to
							// 400x200. If any size is 0, for example when the view is not yet
							// measured, the original bitmap is shown.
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
				R.layout.item_timeline_pic, null);
		txt_question = (TextView) convertView.findViewById(R.id.txt_question);
		layout_timeline = (RelativeLayout) convertView
				.findViewById(R.id.layout_timeline);
		content_pic = (ImageView) convertView.findViewById(R.id.content_pic);
		content_text = (TextView) convertView.findViewById(R.id.content_text);
		content_time = (TextView) convertView.findViewById(R.id.content_time);
		read_num = (TextView) convertView.findViewById(R.id.read_num);

		addView(convertView);
	}

	public void setData(final Data data) {

		// Any level of the Data, Content, Threads chain may be null; a null anywhere leaves the
		// row unchanged and sets no chat listener.
		if (data != null) {
			Content content = data.getContent();
			if (content != null) {
				Threads threads = content.getThreads();
				if (threads != null) {
					if (!StringUtil.isEmpty(threads.getContent_of_reply())) {
						txt_question.setText(threads.getContent_of_reply());
					}
					if (!StringUtil.isEmpty(threads.getPicurl())) {
						ImageLoader.getInstance().displayImage(
								threads.getPicurl(), content_pic, options);
					}
					if (!StringUtil.isEmpty(threads.getContent())) {
						content_text.setText(threads.getContent());
					}
					if (!StringUtil.isEmpty(threads.getCreated())) {
						content_time.setText(threads.getCreated());
					}
					// The read count shows only when it is non-empty and not the string "0"; "0"
					// or empty hides the view completely.
					if (!StringUtil.isEmpty(threads.getClicks())
							&& !threads.getClicks().equals("0")) {
						read_num.setVisibility(View.VISIBLE);
						read_num.setText(threads.getClicks());
					} else {
						read_num.setVisibility(View.GONE);
					}

					// The final parameter is captured, so the listener opens chat for the entry
					// bound at this call; each later setData replaces the listener.
					layout_timeline.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(mContext, ChatNewActivity.class);
							intent.putExtra("sessionid", data.getSession_id());
							intent.putExtra("expertid", data.getUserid());
							mContext.startActivity(intent);
						}
					});

				}

			}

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
		// Entries that are not Data are ignored.
		if (data != null && data instanceof Data) {
			mData = (Data) data;
			this.setOnClickListener(mOnClickListener);
			setData((Data) data);
		}
	}

}
