/*
 * Feeds a grid with the photos of one album as square thumbnails, loaded from file paths through
 * Universal Image Loader. The caller replaces the data with addAlbumDatas, marks one item with
 * addSelectView and then calls notifyDataSetChanged; getView draws a border over the marked item.
 * When selectType is non-zero, each cell also gets a checkbox, and the paths of checked cells
 * collect in moreSelectedList. isFinish trims that list to selectMaxSize and reports through
 * OnChooseFinishListener.
 */
package com.ixnefen.app.sdk.utanphotopicker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utanphotopicker.R;
import com.ixnefen.app.sdk.utanphotopicker.utils.Setting;
import com.ixnefen.app.sdk.utanphotopicker.view.PhotoUpImageItem;

import java.util.ArrayList;
import java.util.List;

public class AlbumItemAdapter extends BaseAdapter{
    private List<PhotoUpImageItem> list = new ArrayList<PhotoUpImageItem>();
    /**
     * Holds at most one item, replaced by addSelectView; getView shows the border view only for
     * that item.
     */
    private List<PhotoUpImageItem> selectList = new ArrayList<PhotoUpImageItem>();
    /**
     * 0 hides the checkboxes and leaves multi-select off; any other value turns it on.
     */
    private int selectType=0;
    private int selectMaxSize=9;
    /**
     * Image paths of checked cells, in the order they were checked.
     */
    private List<String> moreSelectedList=new ArrayList<String>();
    private LayoutInflater layoutInflater ;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private OnChooseFinishListener onChooseFinishListener=null;

    public AlbumItemAdapter(Context context){
        this.layoutInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        // The same placeholder is shown while loading, for an empty URI and on failure; decoding
        // is subsampled by an integer factor, and results are cached in memory and on disk.
        options = new  DisplayImageOptions.Builder().
                showStubImage(R.drawable.album_default_loading_pic)
                .showImageForEmptyUri(R.drawable.album_default_loading_pic)
                .showImageOnFail(R.drawable.album_default_loading_pic)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }
    public void addAlbumDatas(List<PhotoUpImageItem> datas){
        this.list.clear();
        this.list.addAll(datas);
    }
    public void addSelectView(PhotoUpImageItem imageItem){
        selectList.clear();
        selectList.add(imageItem);
    }

    public void setSelectTye(int selectTye) {
        this.selectType = selectTye;
    }

    public void setOnChooseFinishListener(OnChooseFinishListener onChooseFinishListener){
        this.onChooseFinishListener=onChooseFinishListener;
    }
    public void setSelectMaxSize(int size){
        this.selectMaxSize=size;
    }

    /**
     * Returns the field itself, so callers see later taps as well; after a trim it is a subList
     * view.
     */
    public List<String> getMoreSelectedList(){
        return moreSelectedList;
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

    /**
     * Called only when a check pushes the selection past selectMaxSize, with the size after
     * trimming.
     */
    public interface OnChooseFinishListener{
        public void onSelect(int size);
    }

    // Drops selections beyond the maximum and unchecks the item that went over it
    public void isFinish(final Holder holder){
        L.d("===已选择图片："+moreSelectedList.size()+"===最大数量："+selectMaxSize);

        if (moreSelectedList.size() > selectMaxSize) {
            // Keeps the first selectMaxSize paths, so the path just added is the one dropped; with
            // a max of 9, a tenth check gives 10 entries and leaves the first 9.
            moreSelectedList = moreSelectedList.subList(0, selectMaxSize);
            // Unchecks the cell tapped last, which matches the path just dropped.
            holder.cb_pic.setChecked(false);
            onChooseFinishListener.onSelect(moreSelectedList.size());
        }
    }

    @Override
    public View getView(final  int  position, View convertView, ViewGroup parent){
        Holder holder;
        // Inflates and looks up child views only for new rows; recycled rows reuse the Holder
        // stored as the tag.
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.album_item_images_item_view, parent, false);
            holder = new Holder();
            holder.imageView = (ImageView)convertView.findViewById(R.id.iv_pic);
            holder.selectorView = (ImageView)convertView.findViewById(R.id.iv_pic_border);
            holder.ll_pic = (LinearLayout)convertView.findViewById(R.id.ll_pic);
            holder.cb_pic = (CheckBox)convertView.findViewById(R.id.cb_pic);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();

        }
        if(selectType==0) {
            holder.cb_pic.setVisibility(View.GONE);
        }else{
            final Holder   itemHolder=holder;
            // Listeners are set again on every bind so that position refers to the row this
            // recycled view now shows.
            holder.ll_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the cell body does not toggle the checkbox, so the state is flipped
                    // by hand here.
                    if (itemHolder.cb_pic.isChecked()) {
                        itemHolder.cb_pic.setChecked(false);
                        moreSelectedList.remove(list.get(position).getImagePath());
                    } else {
                        itemHolder.cb_pic.setChecked(true);
                        moreSelectedList.add(list.get(position).getImagePath());
                    }
                    isFinish(itemHolder);

                }
            });

            holder.cb_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox toggles itself before its click listener runs, so isChecked
                    // already holds the new state and the branch only updates the path list.
                    if (itemHolder.cb_pic.isChecked() == false) {
                        itemHolder.cb_pic.setChecked(false);
                        moreSelectedList.remove(list.get(position).getImagePath());
                    } else {
                        itemHolder.cb_pic.setChecked(true);
                        moreSelectedList.add(list.get(position).getImagePath());
                    }
                    isFinish(itemHolder);
                }
            });

            // Restores the checkbox from the path list, because a recycled view still carries the
            // check state of its previous row.
            if(moreSelectedList.contains(list.get(position).getImagePath())){
                holder.cb_pic.setChecked(true);
            }else{
                holder.cb_pic.setChecked(false);
            }
        }


        PhotoUpImageItem imageItem = list.get(position);
        // Four cells per screen width, less two pixels each; on a 1080-pixel-wide screen each side
        // is 1080/4-2 = 268.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Setting.getInstance(parent.getContext()).getScreenWidth()/4-2 , Setting.getInstance(parent.getContext()).getScreenWidth()/4-2);
        holder.imageView.setLayoutParams(layoutParams);
        // Paths are plain filesystem paths, so the file scheme is prepended for the loader.
        imageLoader.displayImage("file://"+imageItem.getImagePath(), holder.imageView, options);
        holder.selectorView.setLayoutParams(layoutParams);
        if(selectList.contains(imageItem)){
            holder.selectorView.setVisibility(View.VISIBLE);
        }else{
            holder.selectorView.setVisibility(View.GONE);
        }
        return convertView;
    }
    class Holder{
        ImageView imageView;
        ImageView selectorView;
        CheckBox cb_pic;
        LinearLayout ll_pic;
    }
}
