/*
 * Shows channel tags in a RecyclerView, keeping only tags whose isShow() is true when the adapter
 * is built, and supports reordering and removal through the ItemTouchHelperAdapter callbacks. Each
 * bound row forwards clicks, removals and moves to one OnChannelItemRemoveListener. That listener
 * must be set with setItemRemoveListener before any row is clicked, moved or removed, because
 * every callback calls it directly. A long press on a row's image hands its holder to the
 * OnStartDragListener to begin a drag.
 */
package com.ixnefen.app.toutiao.adapterRecycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.model.TagListModel;
import com.ixnefen.app.toutiao.utils.helper.ItemTouchHelperAdapter;
import com.ixnefen.app.toutiao.utils.helper.ItemTouchHelperViewHolder;
import com.ixnefen.app.toutiao.utils.helper.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelRecyclerViewAdapter extends RecyclerView.Adapter<ChannelRecyclerViewAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    private Context context;
    /**
     * The adapter's own list. Indexes in it are the adapter positions used by every callback
     * below.
     */
    private List<TagListModel> labs = new ArrayList<>();
    private OnChannelItemRemoveListener listener;
    private OnStartDragListener mDragStartListener;

    public ChannelRecyclerViewAdapter(Context context, OnStartDragListener mDragStartListener, List<TagListModel> labs){
        this.mDragStartListener = mDragStartListener;
        // The caller's list is filtered, not kept. For example, 5 tags with 2 hidden give 3 rows
        // here.
        for(TagListModel tagListModel:labs){
            if(tagListModel.isShow()){
                this.labs.add(tagListModel);
            }
        }
        this.context = context;
    }

    public void setItemRemoveListener(OnChannelItemRemoveListener listener){
        this.listener = listener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, null);
        ViewHolder holder = new ViewHolder(contentView);
        return holder;
    }

    /**
     * Returns the live internal list, so changes made through it alter the rows without any notify
     * call.
     */
    public List<TagListModel> getChannelList(){
        return labs;
    }

    public void addData(List<TagListModel> list){
        labs.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Later matches overwrite earlier ones, so this returns the index of the last selected tag. It
     * returns 0 both when nothing is selected and when the list is empty.
     */
    public int getSelectedItem(){
        int index = 0;
        for(int i=0;i<labs.size();i++) {
            if(labs.get(i).isSelect()){
                index = i;
            }
        }
        return index;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position){
        holder.channelname.setText(labs.get(position).getTag());
        holder.channel.setTag(labs.get(position));
        holder.channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v);
            }
        });
        // Both branches set visibility because holders are recycled. A holder last bound to a type
        // 1 row would otherwise keep showing the delete icon.
        if(labs.get(position).getType() == 1){
            holder.channelitemdel.setVisibility(View.VISIBLE);
            holder.channelitemdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than the bound position, since
                    // notifyItemMoved does not rebind rows. It returns NO_POSITION while an update
                    // is pending.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        onItemDismiss(pos);
                    }
                }
            });
        }else{
            holder.channelitemdel.setVisibility(View.GONE);
        }
        if(labs.get(position).isSelect()){
            holder.channelitem.setImageResource(R.drawable.channel_item);
            holder.channelname.setTextColor(context.getResources().getColor(R.color.activity_register_btn_cpt));
        }else{
            holder.channelitem.setImageResource(R.drawable.channel_item_normal);
            holder.channelname.setTextColor(context.getResources().getColor(R.color.success));
        }
        // Type 2 rows keep the image's layout space (INVISIBLE) but show no image.
        if(labs.get(position).getType() != 2) {
            holder.channelitem.setVisibility(View.VISIBLE);
            holder.channelitem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mDragStartListener.onStartDrag(holder);
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
        }else{
            holder.channelitem.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount(){
        return labs.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // swap exchanges only the two entries. On [A,B,C], swap(0,2) gives [C,B,A], so it matches
        // a move only between adjacent positions.
        Collections.swap(labs, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        listener.onItemMove(fromPosition, toPosition);
        return true;
    }

    @Override
    public synchronized void onItemDismiss(final int position) {
        // The item is passed to the listener before removal, while the position still points at
        // it.
        listener.onItemRemove(labs.get(position));
        labs.remove(position);
        // A full refresh rebinds every row rather than animating a single removal.
        notifyDataSetChanged();
    }

    public interface OnChannelItemRemoveListener {
        public void onItemClick(View v);
        public void onItemRemove(TagListModel item);
        public void onItemMove(int fromPosition, int toPosition);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        private RelativeLayout channel;
        private ImageView channelitemdel;
        private TextView channelname;
        private ImageView channelitem;

        public ViewHolder(View itemView) {
            super(itemView);
            channel = (RelativeLayout)itemView.findViewById(R.id.channel);
            channelitemdel = (ImageView) itemView.findViewById(R.id.channel_item_del);
            channelname = (TextView) itemView.findViewById(R.id.channel_name);
            channelitem = (ImageView) itemView.findViewById(R.id.channel_item);
        }

        @Override
        public void onItemSelected() {
            // Opaque white background marks the row while it is dragged.
            itemView.setBackgroundColor(0xFFFFFFFF);
        }

        @Override
        public void onItemClear() {
            // 0 is fully transparent, which clears the drag highlight.
            itemView.setBackgroundColor(0);
        }
    }
}
