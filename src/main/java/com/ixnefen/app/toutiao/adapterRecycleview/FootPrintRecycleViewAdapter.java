/*
 * Shows a user's footprint list, in which each row records that the user liked, shared or
 * commented on a post. The constructor reads the saved theme once to pick light or dark icons.
 * Callers append rows with addData or addDatas and read getLastUpdateTime. Each bind runs setData,
 * which fills the row and tags its clickable area with the item. onClick then hands that item to
 * the registered listener.
 */
package com.ixnefen.app.toutiao.adapterRecycleview;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.model.TodayHeadlineFootPrintModel;
import com.ixnefen.app.toutiao.utils.NumberUtils;
import com.ixnefen.app.toutiao.utils.TimeUtils;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class FootPrintRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Codes compared with equals against each item's getType(). Any other value sets neither label
     * nor title, so a recycled row keeps the ones it had before.
     */
    private String TYPE_ZAN = "1";
    private String TYPE_SHARE = "2";
    private String TYPE_COMMENT = "3";

    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener onItemClickListener = null;
    private String userId = "";

    /**
     * Fixed in the constructor. A theme change made later only takes effect in a newly built
     * adapter.
     */
    private boolean isDrak = false;

    public FootPrintRecycleViewAdapter(Context context, String userId) {
        inflater = LayoutInflater.from(context);
        this.userId = userId;
        SharedPreferences sp = context.getSharedPreferences("configs", Context.MODE_PRIVATE);
        int theme = sp.getInt("theme", 0);
        // theme 1 is the dark theme
        if (theme == 1) {
            isDrak = true;
        } else {
            isDrak = false;
        }
    }


    /**
     * Owned by the adapter and only ever appended to. Rows come back out by position in
     * onBindViewHolder.
     */
    private List<TodayHeadlineFootPrintModel.FootList> list = new ArrayList<>();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.view_listview_foot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TodayHeadlineFootPrintModel.FootList fl = list.get(position);
        setData(fl, (ViewHolder) holder);
    }


    private void setData(TodayHeadlineFootPrintModel.FootList data, ViewHolder viewHolder) {

        // Reset first because holders are recycled. A row that last showed a date header or hid
        // its icon would otherwise carry that state over.
        viewHolder.llDate.setVisibility(View.GONE);
        viewHolder.icon.setVisibility(View.VISIBLE);

        if (data.getIsShowDate()) {
            viewHolder.llDate.setVisibility(View.VISIBLE);
            viewHolder.date.setText(data.getTime());
        }

        // 标记
        String name = "";
        // The logged-in id is turned into a string before comparing. If both ids are "42", a like
        // row reads "您赞了"; otherwise it reads "她赞了".
        if (userId.equals(UserInfoUtils.getUserId() + "")) {
            name = "您";
        } else {
            name = "她";
        }
        if (!isDrak) {
            if (data.getType().equals(TYPE_ZAN)) {
                viewHolder.label.setImageResource(R.drawable.red_comment_heart);
                viewHolder.title.setText(name + "赞了");
            } else if (data.getType().equals(TYPE_SHARE)) {
                viewHolder.label.setImageResource(R.drawable.red_share);
                viewHolder.title.setText(name + "转发了");
            } else if (data.getType().equals(TYPE_COMMENT)) {
                viewHolder.label.setImageResource(R.drawable.red_comment);
                // Only comment rows append the reply text after the colon.
                viewHolder.title.setText(name + "评论道：" + data.getReplyContent());
            }
        } else {
            //dark
            if (data.getType().equals(TYPE_ZAN)) {
                viewHolder.label.setImageResource(R.drawable.red_comment_heart_drak);
                viewHolder.title.setText(name + "赞了");
            } else if (data.getType().equals(TYPE_SHARE)) {
                viewHolder.label.setImageResource(R.drawable.red_share_drak);
                viewHolder.title.setText(name + "转发了");
            } else if (data.getType().equals(TYPE_COMMENT)) {
                viewHolder.label.setImageResource(R.drawable.red_comment_drak);
                viewHolder.title.setText(name + "评论道：" + data.getReplyContent());
            }
        }


        // The adapter itself is the listener. The tag holds the bound item so onClick can pass it
        // on without a position lookup.
        viewHolder.footClick.setOnClickListener(this);
        viewHolder.footClick.setTag(data);
        // 内容
        viewHolder.content.setText(data.getTitle());
        if (!TextUtils.isEmpty(data.getPicurl())) {
            // picurl may list several comma-separated URLs, and only the first is shown. For
            // example, "a.jpg,b.jpg" loads a.jpg.
            String[] pcitures = data.getPicurl().split(",");
            if (pcitures != null) {
                viewHolder.icon.setImageURI(Uri.parse(pcitures[0]));
            }
        } else {
            viewHolder.icon.setVisibility(View.GONE);
        }
        // 来源
        viewHolder.whereFrom.setText(data.getIssueRealName());
        L.d("----" + data.getIssueTime());
        // The issue time is parsed to a long and multiplied by 1000, which turns seconds into
        // milliseconds before TimeUtils.compareDate formats it. For example, "1500000000" becomes
        // 1500000000000.
        viewHolder.time.setText(TimeUtils.compareDate(1000 * NumberUtils.transformatLong(data.getIssueTime())));
    }


    /**
     * Looks up each child view once per inflated row so that binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView date;
        public ImageView label;
        public SimpleDraweeView icon;
        public TextView content;//内容贴内容
        public TextView title; //标题贴你的操作描述
        public LinearLayout llDate;
        private LinearLayout footClick;//里面的标题和图片贴内容
        public TextView whereFrom;    //贴来源
        public TextView time;//贴创建时间

        public ViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            label = (ImageView) itemView.findViewById(R.id.label);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            content = (TextView) itemView.findViewById(R.id.content);
            title = (TextView) itemView.findViewById(R.id.title);
            llDate = (LinearLayout) itemView.findViewById(R.id.llDate);
            footClick = (LinearLayout) itemView.findViewById(R.id.footClick);
            whereFrom = (TextView) itemView.findViewById(R.id.whereFrom);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }


    /**
     * Appends without notifying the RecyclerView, so the caller must call a notify method to show
     * the new rows.
     */
    public void addDatas(List<TodayHeadlineFootPrintModel.FootList> list) {
        this.list.addAll(list);
    }


    public void addData(TodayHeadlineFootPrintModel.FootList date) {
        list.add(date);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // Forwards the clicked view, the item stored in its tag, and null for the string
            // argument.
            onItemClickListener.onItemClick(v, v.getTag(), null);
        }
    }

    /**
     * Returns the update time of the last appended item, or 0 when the list is empty.
     */
    public long getLastUpdateTime() {
        int size = list.size();
        return size > 0 ? (list.get(size - 1)).getUpdateTime() : 0;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        onItemClickListener = listener;
    }


}
