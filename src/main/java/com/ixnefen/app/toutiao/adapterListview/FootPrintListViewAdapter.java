/*
 * Backs a ListView of footprint entries, each row showing an optional date header, a type label
 * icon, a title, reply text and a picture. Entries are appended through addDatas or addData.
 * getView inflates view_listview_foot_item or reuses a recycled row through the ViewHolder kept in
 * its tag. setData then resets and fills the children for the entry at that position, with the
 * entry's type string choosing which of three label drawables is shown.
 */
package com.ixnefen.app.toutiao.adapterListview;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.model.TodayHeadlineFootPrintModel;

import java.util.ArrayList;
import java.util.List;

public class FootPrintListViewAdapter extends BaseAdapter {

    private Context context;
    private List<TodayHeadlineFootPrintModel.FootList> list = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * The three type codes that setData compares against FootList.getType with equals.
     */
    private String TYPE_ZAN = "1";
    private String TYPE_SHARE = "2";
    private String TYPE_COMMENT = "3";

    public FootPrintListViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void addDatas(List<TodayHeadlineFootPrintModel.FootList> l) {
        list.addAll(l);
    }

    /**
     * Unlike the comment adapter's addData there is no null check here, and no notify call, so the
     * caller refreshes the ListView.
     */
    public void addData(TodayHeadlineFootPrintModel.FootList date) {
        list.add(date);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_listview_foot_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.label = (ImageView) convertView.findViewById(R.id.label);
            viewHolder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.llDate = (LinearLayout) convertView.findViewById(R.id.llDate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TodayHeadlineFootPrintModel.FootList data = list.get(position);
        setData(data, viewHolder);
        return convertView;
    }

    private void setData(TodayHeadlineFootPrintModel.FootList data, ViewHolder viewHolder) {

        // Hiding the date first matters because rows are recycled: without it, a row that showed a
        // date for an earlier entry would keep it visible.
        viewHolder.llDate.setVisibility(View.GONE);
        if (data.getIsShowDate()) {
            viewHolder.llDate.setVisibility(View.VISIBLE);
            viewHolder.date.setText(data.getTime());
        }

        // getType must be non-null for equals to be called on it. A code other than "1", "2" or
        // "3" sets no image, so a recycled row keeps the label from its previous entry.
        if (data.getType().equals(TYPE_ZAN)) {
            viewHolder.label.setImageResource(R.drawable.red_share);
        } else if (data.getType().equals(TYPE_SHARE)) {
            viewHolder.label.setImageResource(R.drawable.red_comment_heart);
        } else if (data.getType().equals(TYPE_COMMENT)) {
            viewHolder.label.setImageResource(R.drawable.red_comment);
        }

        viewHolder.title.setText(data.getTitle());
        viewHolder.content.setText(data.getReplyContent());
        viewHolder.icon.setImageURI(Uri.parse(data.getPicurl()));

    }


    /**
     * Caches the six child views, which are looked up once per inflated row.
     */
    class ViewHolder {
        public TextView date, content, title;
        public SimpleDraweeView icon;
        public LinearLayout llDate;
        public ImageView label;
    }
}
