/*
 * Lists SystemMsgModel messages in a RecyclerView, marking unread ones and switching each row
 * between a system-message view and a trend-message view by message type. Data is appended through
 * addDatas and exposed through getList; binding stores each model's position on the model itself
 * before setData fills the row. Taps on a row reach the registered listener with the bound model
 * as the payload, and getUnReadCount scans the whole list for read status 0.
 */
package com.ixnefen.app.toutiao.adapterRecycleview;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.model.SystemMsgModel;
import com.ixnefen.app.toutiao.utils.ImageUtils;
import com.ixnefen.app.toutiao.utils.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class SystemMsgRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private OnRecyclerViewItemClickListener onItemClickListener = null;
    private Context context;
    private LayoutInflater inflater;
    private List<SystemMsgModel> list;

    public SystemMsgRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    public void addDatas(List<SystemMsgModel> list) {
        this.list.addAll(list);
    }

    /**
     * Returns the adapter's own list field, so a caller that changes it changes what the adapter
     * shows.
     */
    public List<SystemMsgModel> getList(){
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SystemViewHolder(inflater.inflate(R.layout.item_system_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SystemMsgModel data = list.get(position);
        // Storing the position on the model lets a click handler, which receives only the tagged
        // model, know which row it came from; the value is the position at the last bind.
        data.setPosition(position);
        setData((SystemViewHolder) holder, data);
    }

    /**
     * Counts models whose read status is 0, the same value that makes setData show the unread dot;
     * for example, statuses 0, 1, 0 give 2. It covers the full list, not just the visible rows.
     */
    public int getUnReadCount(){
        int count = 0;
        for (SystemMsgModel systemMsgModel: list){
            if (systemMsgModel.getReadStatus()==0)
                count++;
        }
        return count;
    }

    private void setData(SystemViewHolder viewHolder, final SystemMsgModel infoModel){
        String userimage = infoModel.getInfo().getAvatar();
        // An empty avatar string falls back to the bundled header drawable, turned into a URI by
        // ImageUtils.
        if ("".equals(userimage)){
            viewHolder.userImage.setImageURI(ImageUtils.getResurseUri(R.drawable.header));
        }
        else{
            viewHolder.userImage.setImageURI(Uri.parse(userimage));
        }

        viewHolder.title.setText(infoModel.getInfo().getTitle());

        viewHolder.time.setText(TimeUtils.translateStampSS(infoModel.getSendTime(), "yyyy.MM.dd"));

        String[] image = infoModel.getInfo().getPicurls();
        // With no picture the image is made INVISIBLE rather than GONE, so it still takes its
        // space in the row; otherwise only the first URL is shown.
        if (image.length == 0){
            viewHolder.image.setVisibility(View.INVISIBLE);
        }
        else{
            viewHolder.image.setVisibility(View.VISIBLE);
            viewHolder.image.setImageURI(Uri.parse(image[0]));
        }
        int readStatus = infoModel.getReadStatus();
        if (readStatus == 0){
            viewHolder.circle_point.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.circle_point.setVisibility(View.GONE);
        }

        String content = infoModel.getInfo().getContent();
        // Because this runs after the read-status check, type 1 hides the dot that the earlier
        // step may have shown, so system messages never show it whatever their read status.
        if (infoModel.getType() == 1){
            viewHolder.circle_point.setVisibility(View.GONE);
            viewHolder.trend_content.setVisibility(View.GONE);
            viewHolder.system_content.setVisibility(View.VISIBLE);
            // The single-argument URLDecoder.decode uses the platform default charset and turns
            // %XX escapes and '+' into characters; for example, "a%20b+c" becomes "a b c". Trend
            // content below is shown as stored.
            viewHolder.system_content.setText(URLDecoder.decode(content));
        }
        else{
            viewHolder.trend_content.setVisibility(View.VISIBLE);
            viewHolder.system_content.setVisibility(View.GONE);
            viewHolder.trend_content.setText(content);
        }
        viewHolder.item.setOnClickListener(this);
        viewHolder.item.setTag(infoModel);
    }

    /**
     * Re-reads a string's bytes, encoded with the platform default charset, as if they were in
     * newCharset, so when both charsets agree the text comes back unchanged. A null input returns
     * null, and an unknown charset name throws UnsupportedEncodingException.
     */
    public String changeCharset(String str,String newCharset)
            throws UnsupportedEncodingException {
        if(str != null){
            //用默认字符编码取得字节。
            byte[] bs = str.getBytes();
            //用新的字符编码生成字符串
            return new String(bs,newCharset);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, v.getTag(), null);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        onItemClickListener = listener;
    }

    public static class SystemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item;
        private SimpleDraweeView userImage;
        private TextView title;
        private TextView time;
        private TextView circle_point;
        private SimpleDraweeView image;
        private TextView system_content;
        private TextView trend_content;

        public SystemViewHolder(View itemView) {

            super(itemView);
            item = (LinearLayout)itemView.findViewById(R.id.item);
            userImage = (SimpleDraweeView)itemView.findViewById(R.id.userImage);
            title = (TextView)itemView.findViewById(R.id.title);
            time = (TextView)itemView.findViewById(R.id.time);
            circle_point = (TextView)itemView.findViewById(R.id.circle_point);
            image= (SimpleDraweeView)itemView.findViewById(R.id.image);
            system_content = (TextView)itemView.findViewById(R.id.system_content);
            trend_content = (TextView)itemView.findViewById(R.id.trend_content);

        }
    }
}
