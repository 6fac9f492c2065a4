/*
 * Backs a chat ListView with a list of Messages kept in ascending numeric msg_id order: addData
 * appends a batch, re-sorts the whole list with ChatMessageComparator and refreshes the view. Each
 * row uses one of two layouts, chosen by getItemViewType from the message's way and the current
 * user's level, which is read once at construction. getView reuses rows through a ViewHolder tag
 * and shows either text or a picture. Tapping the picture opens it in ZoomPicActivity.
 */
package com.ixnefen.psychology.ui.consult.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.model.base.Messages;
import com.ixnefen.psychology.ui.ZoomPicActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChatAdapter extends BaseAdapter{
	public final static String TAG="ChatAdapter"; 
	private Context context; 
	/**
	 * The adapter owns this list, and getMessages returns the same reference, so changes made
	 * through it skip the sort and the change notification.
	 */
	private ArrayList<Messages> messages = new ArrayList<Messages>(); 
	private DisplayImageOptions options;
	/**
	 * This and userLevel are read from preferences once, in the constructor, so an existing
	 * adapter does not see a later change of user.
	 */
	private String userId;
	private String userLevel;
	
	public ChatAdapter(Context context) {
		this.context = context;
		userId=UtanPreference.getInstance(context).getCurrentUserId();
		userLevel=UtanPreference.getInstance(context).getCurrentUserLevel();
		// Avatar and picture loads share one set of display options: the same placeholder drawable
		// covers loading, an empty URI and a failed load, and images are cached in memory and on
		// disc.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.utan_default_load)
		.showImageForEmptyUri(R.drawable.utan_default_load)
		.showImageOnFail(R.drawable.utan_default_load)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
	}
	
	/**
	 * The whole list is re-sorted after each append, so a batch may arrive in any order or
	 * interleave with earlier ids; messages with equal ids are all kept, since nothing removes
	 * duplicates.
	 */
	public void addData(ArrayList<Messages> messagesTemp){
		messages.addAll(messagesTemp);
		
		ChatMessageComparator comparator = new ChatMessageComparator();
		Collections.sort(messages,comparator);
		
		notifyDataSetChanged();
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the list view keeps its old rows until the next
	 * addData or another notification.
	 */
	public void clearAdapter(){
		messages.clear();
	}
	
	public ArrayList<Messages> getMessages() {
		return this.messages;
	}
	
	@Override
	public int getCount() {
		return this.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return this.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a message's id changes whenever a sort moves it.
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must stay 2, matching the two values 0 and 1 that getItemViewType returns, so recycled
		// rows are handed the layout of their own type.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		
		// A level of "5" flips the mapping. Example: a message with way "right" gets type 0 for
		// level "1" and type 1 for level "5"; any way other than "right" gets the opposite.
		boolean isExpert=false;
		if (userLevel.equals("5")) {
			isExpert = true;
		}
		
		if (messages.get(position).getWay().equals("right")) {
			return isExpert?1:0;
		}else {
			return isExpert?0:1;
		}
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Messages msg = messages.get(position);
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			// Type 0 inflates the right-hand layout and type 1 the left-hand one; both layouts
			// must define the same six view ids, because the holder is filled the same way in each
			// branch.
			if (getItemViewType(position)==0) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_about_chat_right, null);
				holder.img_user_avatar = (ImageView) convertView.findViewById(R.id.img_user_avatar);
				holder.img_chat_pic = (ImageView) convertView.findViewById(R.id.img_chat_pic);
				holder.txt_user_name = (TextView)convertView.findViewById(R.id.txt_user_name);
				holder.txt_chat_time = (TextView) convertView.findViewById(R.id.txt_chat_time);
				holder.txt_chat_content = (TextView) convertView.findViewById(R.id.txt_chat_content);
				holder.layout_chat_bg = (RelativeLayout) convertView.findViewById(R.id.layout_chat_bg);
			}else {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_about_chat_left, null);
				holder.img_user_avatar = (ImageView) convertView.findViewById(R.id.img_user_avatar);
				holder.img_chat_pic = (ImageView) convertView.findViewById(R.id.img_chat_pic);
				holder.txt_user_name = (TextView)convertView.findViewById(R.id.txt_user_name);
				holder.txt_chat_time = (TextView) convertView.findViewById(R.id.txt_chat_time);
				holder.txt_chat_content = (TextView) convertView.findViewById(R.id.txt_chat_content);
				holder.layout_chat_bg = (RelativeLayout) convertView.findViewById(R.id.layout_chat_bg);
			}
			// A convertView handed back by the list was built for the same view type, so its tag
			// holds a holder that matches its layout.
			convertView.setTag(holder);
		}
		// Every field is set again on each call, because the row may be recycled from another
		// message.
		ImageLoader.getInstance().displayImage(msg.getUser_avatar(), holder.img_user_avatar, options);
		holder.txt_chat_time.setText(msg.getCreated());
		holder.txt_user_name.setText(StringUtil.getConvert3gpString(msg.getUser_name(), 12, "..."));
		// A message shows either its text or its picture: with no content_pic the text view is
		// shown and the picture and its background are hidden, otherwise the reverse.
		if (StringUtil.isEmpty(msg.getContent_pic())) {
			holder.txt_chat_content.setVisibility(View.VISIBLE);
			holder.img_chat_pic.setVisibility(View.GONE);
			holder.layout_chat_bg.setVisibility(View.GONE);
			holder.txt_chat_content.setText(StringUtil.emojiToString(context, msg.getContent()));
		}else {
			holder.txt_chat_content.setVisibility(View.GONE);
			holder.img_chat_pic.setVisibility(View.VISIBLE);
			holder.layout_chat_bg.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(msg.getContent_pic(), holder.img_chat_pic, options);
		}
		
		// The listener is set on each bind so that it captures this row's message and not that of
		// the message the row last showed.
		holder.img_chat_pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, ZoomPicActivity.class);
				intent.putExtra("pic_url", msg.getContent_pic());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/***
	 * 定义比较算法
	 */
	class ChatMessageComparator implements Comparator<Messages> {

		@Override
		public int compare(Messages lhs, Messages rhs) {
			// Orders by msg_id parsed as an int, so "9" sorts before "12", where a string compare
			// would put "12" first; an id that does not parse makes parseInt throw
			// NumberFormatException out of addData.
			int lhs_id = Integer.parseInt(lhs.getMsg_id());
			int rhs_id = Integer.parseInt(rhs.getMsg_id());
			Log.i(TAG, "lhs_id is:" + lhs_id + ",rhs_id is:" + rhs_id);
			// Returns 1, -1 or 0 directly instead of subtracting the ids, which avoids int
			// overflow when they are far apart.
			return lhs_id > rhs_id ? 1 : (lhs_id < rhs_id ? -1 : 0);
		}
		
	}
	
	/**
	 * Holds the child views found in a row, so getView does not search for them again on each
	 * bind.
	 */
	static class ViewHolder {
		ImageView img_user_avatar;
		ImageView img_chat_pic;
		TextView txt_user_name;
		TextView txt_chat_time;
		TextView txt_chat_content;
		RelativeLayout layout_chat_bg;
	}
}
