/*
 * Renders a text-only timeline row from a TimelineListEntry.TimelineEntry. populate type-checks
 * and stores the entry, attaches a click listener to the whole row and fills question, answer and
 * time text in the item_timeline_nopic layout. A click hands the stored entry, carrying a fresh
 * Intent with no action, to the SelectionListener if one is set.
 */
package com.sylalin.wight.zixun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylalin.data.Entry;
import com.sylalin.data.Intent;
import com.sylalin.wight.Populatable;
import com.sylalin.wight.Selectable;
import com.sylalin.wight.SelectionListener;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.model.user.timeline.TimelineListEntry;

public class ItemNormal extends LinearLayout implements Populatable<Entry>,
		Selectable<Entry> {

	private Context mContext;
	private TimelineListEntry.TimelineEntry mData;
	private SelectionListener<Entry> mListener;
	private TextView txt_question;
	private TextView content_text;
	private TextView content_time;

	/**
	 * The Intent is stored on mData before notifying, so the listener can read it back from the
	 * entry; mData stays null until populate accepts an entry.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mListener != null) {
				Intent intent = new Intent();
				mData.setIntent(intent);
				mListener.onSelectionChanged(mData, true);
			}
		}
	};

	public ItemNormal(Context context) {
		this(context, null);
	}

	public ItemNormal(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		View convertView = LayoutInflater.from(mContext).inflate(
				R.layout.item_timeline_nopic, null);
		txt_question = (TextView) convertView.findViewById(R.id.txt_question);
		content_text = (TextView) convertView.findViewById(R.id.content_text);
		content_time = (TextView) convertView.findViewById(R.id.content_time);

		addView(convertView);
	}

	/**
	 * Empty fields skip setText, so a reused view keeps whatever text an earlier entry left in
	 * that field.
	 */
	public void setData(TimelineListEntry.TimelineEntry d) {
		if (!StringUtil.isEmpty(d.getQuestion())) {
			txt_question.setText(d.getQuestion());
		}
		if (!StringUtil.isEmpty(d.getAnswer())) {
			content_text.setText(d.getAnswer());
		}
		if (!StringUtil.isEmpty(d.getShowTime())) {
			content_time.setText(d.getShowTime());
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
		// Entries of other types are ignored, leaving the view and any earlier entry as they were.
		if (data != null && data instanceof TimelineListEntry.TimelineEntry) {
			mData = (TimelineListEntry.TimelineEntry) data;
			this.setOnClickListener(mOnClickListener);
			setData(mData);
		}
	}

}
