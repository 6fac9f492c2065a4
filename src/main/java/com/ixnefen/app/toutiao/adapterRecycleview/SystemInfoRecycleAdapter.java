/*
 * Shows a list of SystemInfoModel records in a RecyclerView, one row per record, and passes taps
 * on a row to a single registered listener. Callers fill the list through addDatas, and
 * RecyclerView then asks for the count, creates row holders from view_systeminfo_list_view and
 * binds each position through setData. Each bound row's container carries its model as a tag, so
 * onClick can hand that model to the listener without knowing the position.
 */
package com.ixnefen.app.toutiao.adapterRecycleview;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.model.SystemInfoModel;
import com.ixnefen.app.toutiao.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemInfoRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private OnRecyclerViewItemClickListener onItemClickListener = null;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows in display order; the list starts empty and only grows, since nothing here removes or
     * replaces entries.
     */
    private List<SystemInfoModel> list;

    public SystemInfoRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, and sends no change notification, so the caller must notify
     * the adapter afterwards for new rows to appear.
     */
    public void addDatas(List<SystemInfoModel> list) {
        this.list.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SystemViewHolder(inflater.inflate(R.layout.view_systeminfo_list_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SystemInfoModel data = list.get(position);
        setData((SystemViewHolder) holder, data);
    }

    /**
     * Every text field that is bound gets set on each call, including the empty case for
     * issueTime, so a recycled holder does not keep text from an earlier row.
     */
    private void setData(SystemViewHolder viewHolder, final SystemInfoModel infoModel){
        viewHolder.image.setImageURI(Uri.parse(infoModel.getPicurl()));
        viewHolder.content.setText(infoModel.getSendContent());
        viewHolder.time.setText(TimeUtils.translateStampSS(infoModel.getSendTime(), "yyyy.MM.dd"));
        viewHolder.issueRealName.setText(infoModel.getIssueRealName());
        // issueTime arrives as a string: an empty string blanks the field, and any other value
        // must parse as a long or Long.parseLong throws NumberFormatException; a parsed value is
        // formatted with the same yyyy.MM.dd pattern as sendTime.
        if(!"".equals(infoModel.getIssueTime())) {
            viewHolder.issueTime.setText(TimeUtils.translateStampSS(Long.parseLong(infoModel.getIssueTime()), "yyyy.MM.dd"));
        } else {
            viewHolder.issueTime.setText("");
        }
        viewHolder.zanCount.setText(String.valueOf(infoModel.getZanCount()));
        // One shared listener, this adapter, serves every row; the tag set next is what tells
        // onClick which record was tapped.
        viewHolder.containLayout.setOnClickListener(this);
        viewHolder.containLayout.setTag(infoModel);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are dropped; otherwise the listener gets the tapped
        // view, its tag (the SystemInfoModel last bound to that row) and null as the third
        // argument.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, v.getTag(), null);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        onItemClickListener = listener;
    }

    public static class SystemViewHolder extends RecyclerView.ViewHolder {
        public ImageView redCircel;
        public ImageView typeIcon;
        public TextView title;
        public TextView time;
        public SimpleDraweeView image;
        public TextView content;
        public TextView issueTime;
        public TextView issueRealName;
        public TextView zanCount;
        public LinearLayout containLayout;


        public SystemViewHolder(View itemView) {
            super(itemView);
            redCircel = (ImageView)itemView.findViewById(R.id.redCircel);
            typeIcon = (ImageView)itemView.findViewById(R.id.typeIcon);
            title = (TextView)itemView.findViewById(R.id.title);
            time = (TextView)itemView.findViewById(R.id.time);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            content = (TextView)itemView.findViewById(R.id.content);
            containLayout = (LinearLayout)itemView.findViewById(R.id.containLayout);
            issueRealName = (TextView)itemView.findViewById(R.id.issueRealName);
            issueTime = (TextView)itemView.findViewById(R.id.issueTime);
            zanCount = (TextView)itemView.findViewById(R.id.zanCount);

        }
    }
}
