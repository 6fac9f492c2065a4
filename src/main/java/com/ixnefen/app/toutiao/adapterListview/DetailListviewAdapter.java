/*
 * Feeds a ListView with comment rows: addDatas and addData append TodayHeadlineCommentModel
 * entries to an internal list, and getView inflates or reuses a row. It keeps the row's four child
 * views in a CommentListHolder stored as the view's tag, then setData fills the avatar, name,
 * comment time and text from the model at that position.
 */
package com.ixnefen.app.toutiao.adapterListview;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.model.TodayHeadlineCommentModel;
import com.ixnefen.app.toutiao.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailListviewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty and only grows, and nothing in this adapter calls notifyDataSetChanged, so
     * callers must refresh the ListView after adding.
     */
    private List<TodayHeadlineCommentModel> list = new ArrayList<>();
    private LayoutInflater inflater;

    public DetailListviewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void addDatas(List<TodayHeadlineCommentModel> l) {
        list.addAll(l);
    }

    public void addData(TodayHeadlineCommentModel date) {
        // A null comment is dropped here, so this method never puts null into the list.
        if (date == null) {
            return;
        }
        list.add(date);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommentListHolder viewHolder;
        TodayHeadlineCommentModel data = this.list.get(position);
        // A null convertView means no row is being recycled; the holder is attached with setTag so
        // that later reuse skips the findViewById lookups.
        if (convertView == null) {
            viewHolder = new CommentListHolder();
            convertView = inflater.inflate(R.layout.view_detail_activity_item, null, false);
            viewHolder.userIcon = (SimpleDraweeView) convertView.findViewById(R.id.icon_user);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.userName);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentListHolder) convertView.getTag();
        }
        setData(data, viewHolder);
        return convertView;
    }

    private void setData(TodayHeadlineCommentModel data, CommentListHolder holder) {
        holder.userIcon.setImageURI(Uri.parse(data.getAvatar()));
        holder.userName.setText(data.getRealname());
        // The created value is first formatted by translateStampSS as a "yyyy-MM-dd HH:mm:ss"
        // string, and getCommentTime then turns that string into the displayed comment time.
        holder.time.setText(TimeUtils.getCommentTime(TimeUtils.translateStampSS(data.getCreated(), "yyyy-MM-dd HH:mm:ss")));
        holder.content.setText(data.getContent());
    }


    /**
     * Inner class holding one row's views, recovered from the row tag on reuse.
     */
    class CommentListHolder {
        public SimpleDraweeView userIcon;
        public TextView userName, time, content;
    }
}
