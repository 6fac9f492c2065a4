/*
 * Runs a full-screen channel manager over the caller's list of channel models, shown in a
 * RecyclerView whose adapter supports drag reordering through an ItemTouchHelper and item removal.
 * Taps, drags and removals update stateChannel and itemSelected, and closeDialog reads them to
 * report the edited list and the selected position to the OnChannelDismissListener. A "first" flag
 * in the "channel" SharedPreferences gates the first interaction: that tap only hides a guide
 * image and saves the flag, and later taps do their real work. setListener must be called before
 * the dialog is closed, and channels returned from AddChannelActivity come back through
 * addChannel.
 */
package com.ixnefen.app.toutiao.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.activity.AddChannelActivity;
import com.ixnefen.app.toutiao.adapterRecycleview.ChannelRecyclerViewAdapter;
import com.ixnefen.app.toutiao.model.TagListModel;
import com.ixnefen.app.toutiao.utils.helper.OnStartDragListener;
import com.ixnefen.app.toutiao.utils.helper.SimpleItemTouchHelperCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelDialog extends Dialog implements View.OnClickListener,OnStartDragListener,ChannelRecyclerViewAdapter.OnChannelItemRemoveListener{
	private int currPosition;
	private ImageView channel_add;
	private ImageView channel_del;
	private ImageView channel_close;
	private RecyclerView rv_channel;
	private ChannelRecyclerViewAdapter adapter;
	private LinearLayoutManager channelLayoutManager;
	private ImageView channel_first;
	private SharedPreferences preferences;
	private int stateChannel=0;//0初始状态，1修改频道状态，2选择某个频道
	private List<TagListModel> channelList=new ArrayList<>();
	private Activity activity;
	private int channel_del_index=0;
	private SimpleItemTouchHelperCallback itemTouchCallback;
	private ItemTouchHelper mItemTouchHelper;
	private OnChannelDismissListener listener=null;
	private List<TagListModel> tabTitles;
	private boolean itemSelected=false;
	/**
	 * tabTitles is kept by reference, so selection and type changes made here show up in the
	 * caller's list; currPosition must be a valid index or initView throws
	 * IndexOutOfBoundsException.
	 */
	public ChannelDialog(Activity activity,int currPosition,ArrayList<TagListModel> tabTitles) {
		super(activity, android.R.style.Theme_Translucent_NoTitleBar);	
		this.activity=activity;
		this.currPosition=currPosition;
		this.tabTitles=tabTitles;
	}


	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back cannot dismiss the dialog, so every close goes through closeDialog, which notifies
		// the listener.
		super.setCancelable(false);
		//设置窗口居中
		Window window = getWindow();
	    window.setWindowAnimations(R.style.popwindchannel_animation);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
		//创建自定义View并绑定自定义布局
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View mView = inflater.inflate(R.layout.channel_manager, null);
		mView.setBackgroundColor(Color.BLACK);
		// An alpha of 10 out of 255 leaves the black background almost fully transparent.
		mView.getBackground().setAlpha(10);
        setContentView(mView);
        LinearLayout ll_first=(LinearLayout)mView.findViewById(R.id.ll_first);
        ll_first.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			  // A tap on the outer area closes the dialog, but only once the first-use guide has
			  // been acknowledged.
			  if(!isFirst()){
		       closeDialog();
			  }
				
			}
		});
        initView();
	
	}
	
	
	
    private void initView(){
		channel_add=(ImageView)findViewById(R.id.channel_add);
		channel_del=(ImageView)findViewById(R.id.channel_del);
		channel_close=(ImageView)findViewById(R.id.channel_close);
		rv_channel=(RecyclerView)findViewById(R.id.rv_channel);
		channel_first=(ImageView)findViewById(R.id.channel_first);
		channel_first.setOnClickListener(this);
		channel_add.setOnClickListener(this);
		channel_del.setOnClickListener(this);
		channel_close.setOnClickListener(this);
		channelLayoutManager = new LinearLayoutManager(getContext());
		for(TagListModel tab:tabTitles){
           tab.setSelect(false);
		}
		// All selections are cleared first, so exactly the tab at currPosition starts selected.
		tabTitles.get(currPosition).setSelect(true);
		// channelList is a separate list holding the same model objects; it is what
		// AddChannelActivity receives, and addChannel and onItemRemove update it, while the
		// adapter is given tabTitles itself.
		channelList.addAll(tabTitles);
		adapter=new ChannelRecyclerViewAdapter(getContext(),this,tabTitles);
		rv_channel.setLayoutManager(channelLayoutManager);
		rv_channel.setHasFixedSize(true);
		rv_channel.setAdapter(adapter);
		itemTouchCallback = new SimpleItemTouchHelperCallback(adapter);
		// Each type 2 item's index, found with indexOf, is passed to setDisEnableMove on the drag
		// callback before the helper is attached.
		for(TagListModel tab:tabTitles){
			if(tab.getType()==2){
				itemTouchCallback.setDisEnableMove(tabTitles.indexOf(tab));
			}
		}
		final ItemTouchHelper.Callback callback = itemTouchCallback;
		mItemTouchHelper = new ItemTouchHelper(callback);
		mItemTouchHelper.attachToRecyclerView(rv_channel);	
		preferences = getContext().getSharedPreferences("channel", Context.MODE_PRIVATE);
		// Any nonzero "first" value means the guide was acknowledged earlier, so the guide image
		// stays hidden.
		if(preferences.getInt("first",0)!=0){
			channel_first.setVisibility(View.GONE);
		}else{
			channel_first.setVisibility(View.VISIBLE);
		}
		adapter.setItemRemoveListener(this);
	
	}

    

	@Override
	public void dismiss() {
		super.dismiss();
		
	}

	
	





	private void closeDialog(){
		
		// Items put into type 1 by the delete toggle in onClick are set back to 0, so that state
		// does not last past closing; type 2 items are untouched.
		for(TagListModel tab:tabTitles){
			if(tab.getType()==1){
				tab.setType(0);
			
			}
		}
		adapter.notifyDataSetChanged();
		// The two checks are independent: after edits and a selection, both callbacks fire, the
		// list first and then the position.
		if(stateChannel==1){	
		 listener.onDismissListener(adapter.getChannelList());
		}
		if(itemSelected){
		 listener.onItemSelected(adapter.getSelectedItem());
		}
		dismiss();
	}

	
	
	/**
	 * Returns true only while "first" is still 0: it stores 1 with a synchronous commit and hides
	 * the guide, so the caller skips its action that one time; every later call returns false.
	 */
	private boolean isFirst(){
		boolean state=false;
	     if(preferences.getInt("first",0)==0){
	    	preferences.edit().putInt("first",1).commit(); 
	    	channel_first.setVisibility(View.GONE);	
	    	state=true;
     	}else{
     	state=false;
     	}
		return state;
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.channel_add){
			if(!isFirst()){
		  Intent intent=new Intent(getContext(),AddChannelActivity.class);
		  // The cast works because channelList is created as an ArrayList, which is Serializable.
		  intent.putExtra("list",(Serializable) channelList);
		  // When the listener is a Fragment, the result goes to that Fragment's onActivityResult;
		  // otherwise it goes to the activity, both with request code 0.
		  if(listener instanceof Fragment){
			  ((Fragment)listener).startActivityForResult(intent,0);//结果回到打开本对话框的Fragment
		  }else{
			  activity.startActivityForResult(intent,0);
		  }
			}
		}else if(v.getId()==R.id.channel_del){
			if(!isFirst()){
		    // channel_del_index counts taps: an odd count enters delete state (type 0 becomes 1,
		    // selected icon) and an even count leaves it (type 1 becomes 0); the first tap makes
		    // it 1, so delete state turns on.
		    channel_del_index++;
		    if(channel_del_index%2==0){
		    channel_del.setImageResource(R.drawable.channel_del);
		    for(TagListModel tab:tabTitles){
				if(tab.getType()==1){
					tab.setType(0);
				}
			}
		    }else{
		    channel_del.setImageResource(R.drawable.channel_del_select);
		    for(TagListModel tab:tabTitles){
				if(tab.getType()==0){
					tab.setType(1);
				}
			}
		    }
		    adapter.notifyDataSetChanged();
			}
		}else if(v.getId()==R.id.channel_close){
			if(!isFirst()){
			closeDialog();
			}
		}else if(v.getId()==R.id.channel_first){
			// Tapping the guide image only acknowledges it; the result is ignored.
			isFirst();
		}
		
	}




	@Override
	public void onStartDrag(RecyclerView.ViewHolder vh) {
		mItemTouchHelper.startDrag(vh);
		
	}




	
	
	public interface OnChannelDismissListener{
		void onDismissListener(List<TagListModel> list);
		void onItemSelected(int position);
	}




	public void setListener(OnChannelDismissListener listener) {
		this.listener = listener;
	}




	/**
	 * Adds the channels to the adapter, then replaces entries of channelList whose tag equals an
	 * incoming tag; tags with no match are not added to channelList. Either way the list counts as
	 * edited.
	 */
	public void addChannel(List<TagListModel> list) {
		adapter.addData(list);
		for(TagListModel tag:list){
		for(int i=0;i<channelList.size();i++){
		if(channelList.get(i).getTag().equals(tag.getTag())){
			channelList.set(i,tag);
		}
		}
		}
		stateChannel=1;
	}




	@Override
	public void onItemRemove(TagListModel tag) {
		L.d("--->---"+tag.getTag());
		for(TagListModel tab:channelList){
		if(tab.getTag().equals(tag.getTag())){
			tab.setShow(false);
		}
		}
		stateChannel=1;
	}




	@Override
	public void onItemClick(View v) {
		// State moves to 2 only from 0, so a selection made after edits keeps state 1 and the
		// edited list is still reported; the clicked model is read from the view's tag, which the
		// adapter must set.
		itemSelected=true;
		if(stateChannel==0){
		stateChannel=2;
		}
		for(TagListModel model:tabTitles){
			model.setSelect(false);
		}
		TagListModel model=(TagListModel)v.getTag();
		model.setSelect(true);
		adapter.notifyDataSetChanged();
	}




	@Override
	public void onItemMove(int fromPosition, int toPosition) {
		// Any drag marks the list as edited; the positions themselves are not used here.
		stateChannel=1;
		
	}




	
}
