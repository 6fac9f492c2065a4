/*
 * Renders one consultation row in the inflated item_my_consult layout: a price tag, an
 * unread-message badge, a description and a time. populate accepts only ZiXunListData.ZiXunEntry
 * data and stores it. One shared click listener, attached to both the row and its inner layout,
 * wraps a data Intent into the stored entry and reports it to the SelectionListener. So populate
 * must run before any click, and nothing happens on click until a listener is set.
 */
package com.sylalin.wight.zixun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.data.Entry;
import com.sylalin.data.Intent;
import com.sylalin.wight.Populatable;
import com.sylalin.wight.Selectable;
import com.sylalin.wight.SelectionListener;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.model.consult.ZiXunListData;

public class ItemMyConsult extends LinearLayout implements
		Populatable<Entry>, Selectable<Entry> {

	private Context mContext;
	private ZiXunListData.ZiXunEntry mData;
	private SelectionListener<Entry> mListener;
	private RelativeLayout layout_my_consuling;
	private TextView txt_free_tips;
	private TextView txt_consult_desc;
	private TextView txt_msg_num_tips;
	private TextView txt_date;

	/**
	 * Only the inner layout's id selects an action and clears the badge; a click on the row itself
	 * falls to default and sends an Intent with no action set.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mListener != null) {
				Intent intent = new Intent();
				switch (v.getId()) {
				case R.id.layout_my_consuling:
					intent.setAction("com.sylalin.app.intent.action.zixun.myconsulting.itemclick");
					// The badge is reset only on screen; the entry's own count is untouched, so
					// populating again with the same entry shows the count again.
					txt_msg_num_tips.setText("0");
					txt_msg_num_tips.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				mData.setIntent(intent);
				mListener.onSelectionChanged(mData, true);
			}
		}
	};

	public ItemMyConsult(Context context) {
		this(context, null);
	}

	public ItemMyConsult(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		View convertView = LayoutInflater.from(mContext).inflate(
				R.layout.item_my_consult, null);

		layout_my_consuling = (RelativeLayout) convertView
				.findViewById(R.id.layout_my_consuling);
		txt_free_tips = (TextView) convertView.findViewById(R.id.txt_free_tip);
		txt_consult_desc = (TextView) convertView
				.findViewById(R.id.txt_consult_desc);
		txt_msg_num_tips = (TextView) convertView
				.findViewById(R.id.txt_msg_num_tips);
		txt_date = (TextView) convertView.findViewById(R.id.txt_date);

		addView(convertView);
	}

	private void setData(ZiXunListData.ZiXunEntry d) {

		// Label text and background follow isPay, but the next step hides the tag either way;
		// INVISIBLE still reserves its space in the layout.
		if (!d.isPay()) {
			txt_free_tips.setBackgroundResource(R.drawable.no_free);
			txt_free_tips.setText("付费");
		} else {
			txt_free_tips.setBackgroundResource(R.drawable.free);
			txt_free_tips.setText("免费");
		}

		txt_free_tips.setVisibility(View.INVISIBLE);

		// Badge by count: 0 hides it and 1 to 9 use the small background, so 5 shows "5". Anything
		// else, including 10 or more and negatives, uses the big one, so 12 shows "12".
		if (d.getIsNewTips() == 0) {
			txt_msg_num_tips.setVisibility(View.GONE);
		} else if (d.getIsNewTips() > 0 && d.getIsNewTips() < 10) {
			txt_msg_num_tips.setVisibility(View.VISIBLE);
			txt_msg_num_tips.setBackgroundResource(R.drawable.small_msg_tips);
			txt_msg_num_tips.setText(d.getIsNewTips() + "");
		} else {
			txt_msg_num_tips.setVisibility(View.VISIBLE);
			txt_msg_num_tips.setBackgroundResource(R.drawable.big_msg_tips);
			txt_msg_num_tips.setText(d.getIsNewTips() + "");
		}
		layout_my_consuling.setOnClickListener(mOnClickListener);
		// Content past 18 characters, e.g. 20, gets an ellipsis appended after the emoji-converted
		// full text; 18 or fewer is shown as is.
		if (d.getContent().length() > 18) {
			txt_consult_desc.setText(StringUtil.emojiToString(mContext,
					d.getContent()) + "...");
		} else {
			txt_consult_desc.setText(StringUtil.emojiToString(mContext,
					d.getContent()));
		}

		txt_date.setText(d.getShowTime());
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
		if (data != null && data instanceof ZiXunListData.ZiXunEntry) {
			mData = (ZiXunListData.ZiXunEntry) data;
			this.setOnClickListener(mOnClickListener);
			layout_my_consuling.setOnClickListener(mOnClickListener);
			setData((ZiXunListData.ZiXunEntry) data);
		}
	}

}
