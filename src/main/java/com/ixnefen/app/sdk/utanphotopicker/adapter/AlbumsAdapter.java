package com.ixnefen.app.sdk.utanphotopicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnefen.app.sdk.utanphotopicker.PhotoUpImageBucket;
import com.ixnefen.app.sdk.utanphotopicker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表：封面 + 相册名(图片数)
 */
public class AlbumsAdapter extends BaseAdapter {
    private List<PhotoUpImageBucket> list = new ArrayList<PhotoUpImageBucket>();
    private LayoutInflater layoutInflater;

    public AlbumsAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setArrayList(List<PhotoUpImageBucket> list) {
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_list_act_album_select, parent, false);
        }
        ImageView cover = (ImageView) convertView.findViewById(R.id.imgItemActAlbumSelecter);
        TextView name = (TextView) convertView.findViewById(R.id.tvItemActAlbumSelecterName);
        PhotoUpImageBucket bucket = list.get(position);
        name.setText(bucket.getBucketName() + "(" + bucket.getImageList().size() + ")");
        if (!bucket.getImageList().isEmpty()) {
            ImageLoader.getInstance().displayImage("file://" + bucket.getImageList().get(0).getImagePath(), cover);
        }
        return convertView;
    }
}
