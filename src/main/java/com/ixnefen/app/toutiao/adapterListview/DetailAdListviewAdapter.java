/*
 * Shows detail-page ads in a ListView with one row layout whose visible parts change per item:
 * image ads show the top block with a picture and caption, and text ads show the bottom block with
 * the title and an optional trip view. getView creates or reuses a holder, then initView hides
 * every optional part before setData reveals the parts for the item's ad type. Because of that
 * order, recycled rows never carry visibility left over from an earlier item.
 */
package com.ixnefen.app.toutiao.adapterListview;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.model.DetailAdsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类是详情页广告的适配器
 */

public class DetailAdListviewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<DetailAdsModel.TextOrImageAds> list=new ArrayList<>();

    public DetailAdListviewAdapter(Context context){
        inflater=LayoutInflater.from(context);
    }


    /**
     * Appends after existing items; the ListView only shows them once the adapter is notified of
     * the change.
     */
    public void addData(List<DetailAdsModel.TextOrImageAds> data){

        list.addAll(data);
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.view_detailads_item,null,false);
            viewHolder=new ViewHolder();
            viewHolder.topLayout= (LinearLayout) convertView.findViewById(R.id.topLayout);
            viewHolder.imgOne= (SimpleDraweeView) convertView.findViewById(R.id.imgOne);
            viewHolder.bottomLabel= (TextView) convertView.findViewById(R.id.bottomLabel);

            viewHolder.trip= (TextView) convertView.findViewById(R.id.trip);
            viewHolder.bottomLayout= (LinearLayout) convertView.findViewById(R.id.bottomLayout);
            viewHolder.content= (TextView) convertView.findViewById(R.id.content);

            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Hiding everything first, then revealing per item, keeps a recycled row from showing
        // parts of a different ad type.
        initView(viewHolder);
        setData(position,viewHolder);

        return convertView;
    }

    private void initView(ViewHolder viewHolder) {

        viewHolder.topLayout.setVisibility(View.GONE);
        viewHolder.imgOne.setVisibility(View.GONE);
        viewHolder.bottomLabel.setVisibility(View.GONE);

        viewHolder.trip.setVisibility(View.GONE);
        viewHolder.bottomLayout.setVisibility(View.GONE);
        viewHolder.content.setVisibility(View.GONE);
    }

    private void setData(int position,ViewHolder viewHolder) {
        DetailAdsModel.TextOrImageAds data = list.get(position);
        // An ad type other than the two constants leaves every part hidden, so the row shows
        // nothing.
        if (data.getAdType()==ADS_TYPE_TEXT_OR_IMAGE){

            viewHolder.topLayout.setVisibility(View.VISIBLE);
            viewHolder.imgOne.setVisibility(View.VISIBLE);
            viewHolder.bottomLabel.setVisibility(View.VISIBLE);

            viewHolder.imgOne.setImageURI(Uri.parse(data.getPicurl()));
            viewHolder.bottomLabel.setText(data.getTitle());
        }else if (data.getAdType()==ADS_TYPE_TEXT){

            // The trip view appears only when the item asks for it; otherwise it stays hidden by
            // initView.
            if (data.isShowTrip()){
               viewHolder.trip.setVisibility(View.VISIBLE);
            }
            viewHolder.bottomLayout.setVisibility(View.VISIBLE);
            viewHolder.content.setVisibility(View.VISIBLE);
            viewHolder.content.setText(data.getTitle());
        }
    }

    /**
     * Compared with each item's getAdType() in setData to choose which parts of the row to reveal.
     */
    public static final int ADS_TYPE_TEXT_OR_IMAGE=1;
    public static final int ADS_TYPE_TEXT=2;
    class ViewHolder{
        public LinearLayout topLayout;
        public SimpleDraweeView imgOne;
        public TextView bottomLabel;
        public TextView trip;
        public LinearLayout bottomLayout;
        public TextView content;
    }
}
