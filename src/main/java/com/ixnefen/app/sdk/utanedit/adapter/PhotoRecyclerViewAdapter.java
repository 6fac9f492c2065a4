/*
 * Runs a photo grid with type 0 photo tiles and type 1 tiles that show an add button, kept to at
 * most nine items. addItem puts photos before the last item and adds type 1 tiles at the end, and
 * removeItem appends a new type 1 tile when a photo ends up last. Upload results go through
 * setIcon, which sets a tile's state to 1 or 2; binding turns that into a success or fail icon,
 * and getFailCount counts the state 2 tiles. All mutators change photoList and then notify the
 * RecyclerView.
 */
package com.ixnefen.app.sdk.utanedit.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utanedit.R;
import com.ixnefen.app.sdk.utanedit.model.PhotoModel;
import com.ixnefen.app.sdk.utanedit.utils.OnItemClickLitener;

import java.util.ArrayList;

public class PhotoRecyclerViewAdapter extends RecyclerView.Adapter<PhotoRecyclerViewAdapter.ViewHolder> {
    private Context context;
    private ArrayList<PhotoModel> photoList;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Side length in pixels of each square tile, used in onBindViewHolder.
     */
    private int width = 0;

    public PhotoRecyclerViewAdapter(Context context, ArrayList<PhotoModel> photoList, int width) {
        this.context = context;
        this.photoList = photoList;
        this.width = width;
    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Example: with [A, add] a new photo goes to index 1, giving [A, B, add], while a type 1 item
     * goes to the end; on an empty list the -1 index is raised to 0.
     */
    public void addItem(PhotoModel photoModel) {
        int position = photoList.size() - 1;
        if (photoModel.getType() == 1){
            position = photoList.size();
        }
        if (position < 0){
            position = 0;
        }
        photoList.add(position, photoModel);
        notifyItemInserted(position);
        // Once the list reaches 10 items, index 9 (the last) is removed; with eight photos, the
        // add tile and a new photo, the add tile is dropped and nine photos remain.
        if (photoList.size() >= 10){
            photoList.remove(9);
            notifyDataSetChanged();
        }
    }

    public void resetAdapter() {
        photoList.clear();
        notifyDataSetChanged();
    }

    public void removeItem(PhotoModel photo) {
        L.d("===删除的position：" + photo.getPhotoPath());
        int position = photoList.indexOf(photo);
        photoList.remove(position);
        notifyItemRemoved(position);
        // If a photo is now last there is no trailing add tile, as after the cap in addItem, so a
        // type 1 tile is appended; removing one of nine photos leaves eight photos plus the add
        // tile.
        if(photoList.get(photoList.size() - 1).getType() == 0) {
            addItem(new PhotoModel("", 1, 0));
            notifyDataSetChanged();
        }
    }

    /**
     * A negative position is raised to 0; state 1 marks success and 2 failure, and the rebind
     * shows the matching icon.
     */
    public void setIcon(int position, boolean isSuccess) {
        if (position < 0){
            position = 0;
        }
        if (isSuccess) {
            photoList.get(position).setState(1);
        } else {
            photoList.get(position).setState(2);
        }
        notifyItemChanged(position);
    }

    public int getFailCount(){
        int count = 0;
        for(PhotoModel photo: photoList){
            if (photo.getState() == 2){
                count++;
            }
        }
        return count;
    }



    /**
     * Returns the adapter's own list, so changes made by the caller skip the notify calls.
     */
    public ArrayList<PhotoModel> getPhotoList() {
        return photoList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, null);
        ViewHolder holder = new ViewHolder(contentView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PhotoModel photo = photoList.get(position);
        // Every tile is set to a width by width square.
        ViewGroup.LayoutParams params = new  ViewGroup.LayoutParams(width, width);
        holder.frame_photo.setLayoutParams(params);
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onPhotoItemClick(v, photo);
            }
        });
        // A photo tile can only be removed in state 0; states 1 and 2 clear the delete listener so
        // a recycled holder does not keep an earlier one.
        if (photo.getType() == 0) {
            holder.add.setVisibility(View.GONE);
            holder.delete.setVisibility(View.VISIBLE);
            holder.photo.setVisibility(View.VISIBLE);
            holder.photo.setImageURI(Uri.parse(photo.getPhotoPath()));
            switch (photo.getState()) {
                case 1:
                    holder.delete.setOnClickListener(null);
                    holder.delete.setImageResource(R.drawable.icon_success);
                    break;
                case 2:
                    holder.delete.setOnClickListener(null);
                    holder.delete.setImageResource(R.drawable.icon_fail);
                    break;
                default:
                    holder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickLitener.onPhotoItemClick(v, photo);
                        }
                    });
                    holder.delete.setImageResource(R.drawable.icon_normal);
                    break;
            }

        } else {
            // A type 1 tile shows only the add button, which sends its model to onPhotoItemClick.
            holder.add.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.photo.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    public PhotoModel getItem(int i){
        return photoList.get(i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout frame_photo;
        private ImageView photo, delete;
        private TextView add;

        public ViewHolder(View itemView) {
            super(itemView);
            frame_photo = (FrameLayout) itemView.findViewById(R.id.frame_photo);
            photo = (ImageView) itemView.findViewById(R.id.photo);
            add = (TextView) itemView.findViewById(R.id.add);
            delete = (ImageView) itemView.findViewById(R.id.delete);
        }
    }

}
