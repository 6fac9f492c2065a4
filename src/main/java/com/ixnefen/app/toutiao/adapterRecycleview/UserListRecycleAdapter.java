/*
 * Shows a row of User entries in a RecyclerView: the first position is drawn as a heart marker,
 * entries flagged by isShowNum show only their like count, and the rest show an avatar that can be
 * tapped. Users are added at the end through either setUserAvatar overload, or at the front
 * through setHeaderUserAvatar. Avatar taps reach the registered listener with the User as the
 * payload.
 */
package com.ixnefen.app.toutiao.adapterRecycleview;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.model.User;

import java.util.ArrayList;
import java.util.List;

public class UserListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private LayoutInflater inflater;
    /**
     * Order matters here, because index 0 always goes through the heart branch in
     * onBindViewHolder.
     */
    private List<User> userAvatar;
    private Context context;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public UserListRecycleAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        userAvatar = new ArrayList<>();
        this.context = context;
    }

    /**
     * None of the three add methods notify the adapter, so callers must do that after changing the
     * list.
     */
    public void setUserAvatar(List<User> userAvatar) {
        this.userAvatar.addAll(userAvatar);
    }

    /**
     * Inserting at index 0 shifts every existing entry down by one, so the previous first user
     * leaves the heart slot and is drawn by one of the other branches.
     */
    public void setHeaderUserAvatar(User userAvatar) {
        this.userAvatar.add(0,userAvatar);
    }

    public void setUserAvatar(User userAvatar) {
        this.userAvatar.add(userAvatar);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(inflater.inflate(R.layout.view_user_list_view,null,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder userViewHolder = (UserViewHolder)holder;

        // Holders are recycled, so all three views are hidden first and each branch shows again
        // only what it needs.
        userViewHolder.heart.setVisibility(View.GONE);
        userViewHolder.userIcon.setVisibility(View.GONE);
        userViewHolder.zanNum.setVisibility(View.GONE);
        if(position == 0){
            userViewHolder.heart.setVisibility(View.VISIBLE);
            // Position 0 takes precedence over isShowNum; for example, a first user with isShowNum
            // true still takes this branch.
            userViewHolder.zanNum.setText(""+userAvatar.get(position).getZanNum());
        }else if(userAvatar.get(position).isShowNum()){
            userViewHolder.zanNum.setVisibility(View.VISIBLE);
            userViewHolder.zanNum.setText(""+userAvatar.get(position).getZanNum());
        }else{
            userViewHolder.userIcon.setVisibility(View.VISIBLE);
            // TextUtils.isEmpty covers both null and empty, and in that case a null URI clears any
            // avatar left over from a recycled row.
            if(!TextUtils.isEmpty(userAvatar.get(position).getUserAvatar()))
                userViewHolder.userIcon.setImageURI(Uri.parse(userAvatar.get(position).getUserAvatar()));
            else
                userViewHolder.userIcon.setImageURI((Uri) null);
            // Only avatar rows register a click listener here, and the User tagged next is what
            // onClick hands to the listener.
            userViewHolder.userIcon.setOnClickListener(this);
            userViewHolder.userIcon.setTag(userAvatar.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return userAvatar.size();
    }

    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, v.getTag(), null);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private static class UserViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout heart;
        public SimpleDraweeView userIcon;
        public TextView zanNum;

        public UserViewHolder(View itemView) {
            super(itemView);
            heart= (LinearLayout)itemView.findViewById(R.id.icon_heart);
            userIcon = (SimpleDraweeView)itemView.findViewById(R.id.icon_user);
            zanNum = (TextView) itemView.findViewById(R.id.zanNum);
        }
    }
}
