/*
 * A chat message row that shows a sender avatar, name and time, and then either the message text
 * or a picture, taken from a message entry; a tap anywhere on the row is reported to a selection
 * listener. populate accepts only message entries, stores the entry in mData, registers the click
 * handler on the row itself and binds the views through setData. The click handler later attaches
 * an intent to that stored entry. Images come from the shared ImageLoader, using options built
 * once in the constructor.
 */
package com.sylalin.wight.zixun;

import android.content.Context;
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
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.model.consult.ConsultEntry;

public class ItemChatLeft extends LinearLayout implements Populatable<Entry>,
        Selectable<Entry> {
    private SelectionListener<Entry> mListener;
    /**
     * Message last passed to populate; the click handler sets an intent on this object before
     * reporting it.
     */
    private ConsultEntry.Messages mData;
    private Context mContext;
    private ImageView img_user_avatar;
    private ImageView img_chat_pic;
    private TextView txt_user_name;
    private TextView txt_chat_time;
    private TextView txt_chat_content;
    private RelativeLayout layout_chat_bg;
    /**
     * The loading, empty-URI and failure images are all the same default drawable; no custom
     * displayer is set, so pictures are shown as decoded.
     */
    private DisplayImageOptions options;

    public ItemChatLeft(Context context) {
        this(context, null);
    }

    public ItemChatLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.utan_default_load)          // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.utan_default_load)  // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.utan_default_load)       // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true).build();
    }

    /**
     * Inflated with a null parent and added as this layout's single child; the view references are
     * kept in fields so setData needs no further lookups.
     */
    private void initView() {
        View convertView = LayoutInflater.from(mContext).inflate(
                R.layout.item_about_chat_left, null);
        img_user_avatar = (ImageView) convertView
                .findViewById(R.id.img_user_avatar);
        img_chat_pic = (ImageView) convertView.findViewById(R.id.img_chat_pic);
        txt_user_name = (TextView) convertView.findViewById(R.id.txt_user_name);
        txt_chat_time = (TextView) convertView.findViewById(R.id.txt_chat_time);
        txt_chat_content = (TextView) convertView.findViewById(R.id.txt_chat_content);
        layout_chat_bg = (RelativeLayout) convertView.findViewById(R.id.layout_chat_bg);
        addView(convertView);
    }

    /**
     * A blank avatar URL is passed to the loader as null, so the default drawable replaces any
     * avatar shown earlier.
     */
    private void setData(ConsultEntry.Messages entry) {
        if (!StringUtil.isEmpty(entry.getAvatar())) {
            ImageLoader.getInstance().displayImage(entry.getAvatar(), img_user_avatar, options);
        } else {
            ImageLoader.getInstance().displayImage(null, img_user_avatar, options);
        }
        txt_chat_time.setText(entry.getShowTime());
        txt_user_name.setText(StringUtil.getConvert3gpString(entry.getRealName(), 12, "..."));
        // A message is shown either as text or as a picture, chosen by whether it has a picture
        // URL. Both branches set all three visibilities, so the row never keeps the previous
        // message's mode.
        if (StringUtil.isEmpty(entry.getPicUrl())) {
            txt_chat_content.setVisibility(View.VISIBLE);
            img_chat_pic.setVisibility(View.GONE);
            layout_chat_bg.setVisibility(View.GONE);
            txt_chat_content.setText(StringUtil.emojiToString(mContext, entry.getContent()));
        } else {
            txt_chat_content.setVisibility(View.GONE);
            img_chat_pic.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(entry.getPicUrl(), img_chat_pic, options);
            layout_chat_bg.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(entry.getPicUrl(), img_chat_pic, options);
        }
    }

    /**
     * Every click reaches the listener. The intent gets an action only when the clicked view's id
     * is layout_my_consuling; for any other id the entry is still reported, with an intent that
     * has no action set.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                Intent intent = new Intent();
                switch (v.getId()) {
                    case R.id.layout_my_consuling:
                        intent.setAction("com.sylalin.app.intent.action.zixun.myconsulting.itemclick");
                        break;
                    default:
                        break;
                }
                mData.setIntent(intent);
                mListener.onSelectionChanged(mData, true);
            }
        }
    };

    /**
     * Selection state is not tracked; both selection setters do nothing.
     */
    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setXSelected(boolean selected) {

    }

    /**
     * While this is null, clicks are ignored.
     */
    @Override
    public void setSelectionListener(SelectionListener<Entry> mListener) {
        this.mListener = mListener;
    }

    @Override
    public void populate(Entry data) {
        if (data != null && data instanceof ConsultEntry.Messages) {
            mData = (ConsultEntry.Messages) data;
            this.setOnClickListener(mOnClickListener);
            setData((ConsultEntry.Messages) data);
        }

    }
}
