/*
 * Shows a list of recommended experts under a top bar and sends taps to the login, consulting,
 * chat or timeline screens. onCreateView wires an EntryAdapter to mSelectionListener, starts the
 * loading view and requests the list through ZiXunManager. The callback posts the received entries
 * into the adapter and posts the end of loading on either outcome. The loading view's reload
 * callback repeats the same request. Actions that need a user open LoginNewActivity when the
 * stored token is empty.
 */
package com.ixnefen.psychology.ui.consult.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sylalin.ams.controll.RequestListener;
import com.sylalin.ams.controll.ZiXunManager;
import com.sylalin.app.LeHandler;
import com.sylalin.app.controll.EntryAdapter;
import com.sylalin.data.Entry;
import com.sylalin.wight.SelectionListener;
import com.sylalin.wight.zixun.ItemConsult;
import com.umeng.analytics.MobclickAgent;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.common.widget.load.LoadingView;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.model.expert.RecommendExpertList;
import com.ixnefen.psychology.ui.consult.ChatNewActivity;
import com.ixnefen.psychology.ui.consult.ConsultingActivity;
import com.ixnefen.psychology.ui.user.LoginNewActivity;
import com.ixnefen.psychology.ui.user.TimelineActivity;

/**
 * 专家推荐列表 的 Fragment
 */
public class RecommendExpertFragment extends Fragment {
	
	private ListView listView;
	private EntryAdapter mEntryAdapter;
	private LoadingView loading;
	
	/**
	 * Dispatches on the action of the tapped entry's intent; entries with no intent, and entries
	 * that are not ExpertEntry, are ignored.
	 */
	private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {
		
		@Override
		public void onSelectionChanged(Entry item, boolean selected) {
			if (item.getIntent() != null) {
				String action = item.getIntent().getAction();
				if (item instanceof RecommendExpertList.ExpertEntry) {
					RecommendExpertList.ExpertEntry recommendExpertEntry = (RecommendExpertList.ExpertEntry)item;

					// Asking an expert needs a stored token; without one the user is sent to login
					// and no consulting screen opens.
					if (action.equals("com.sylalin.app.intent.action.zixun.itemaskexpert")) {
						if (StringUtil.isEmpty(UtanPreference.getInstance(getActivity()).getCurrentUserToken())) {
							Intent intent = new Intent();
							intent.setClass(getActivity(), LoginNewActivity.class);
							getActivity().startActivity(intent);
						}else {
							Intent intent = new Intent();
							// A session id of 0 stands for no existing session, so a new
							// consultation starts in ConsultingActivity with from set to
							// new_session; any other id opens that session in ChatNewActivity.
							if(recommendExpertEntry.getSesseionId() == 0) {
								intent.putExtra("from", "new_session");
								intent.setClass(getActivity(), ConsultingActivity.class);
							} else {
								intent.putExtra("sessionid", recommendExpertEntry.getSesseionId());
								intent.setClass(getActivity(), ChatNewActivity.class);
							}
							// The expert id is sent as a String here, built by appending an empty
							// string.
							intent.putExtra("expertid", recommendExpertEntry.getUserid() + "");
							getActivity().startActivity(intent);
						}
					} else if(action.equals("com.sylalin.app.intent.action.zixun.itempersoninfo")) {
						Intent intent = new Intent();
						intent.putExtra("sessionid", recommendExpertEntry.getSesseionId());
						// Here the expert id keeps the type getUserid returns and is not turned
						// into a String as in the ask branch, so a receiver has to read it with
						// the getter for that type.
						intent.putExtra("expertid", recommendExpertEntry.getUserid());
						intent.setClass(getActivity(), TimelineActivity.class);
						getActivity().startActivity(intent);
					}
				}
			}
		}
	};

	private Button btn_function;

	public TextView txt_title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_recommend_expert, null);
		initTopBar(contentView);
		listView = (ListView) contentView.findViewById(R.id.listview);
		mEntryAdapter = new EntryAdapter(getActivity());
		mEntryAdapter.setSelectionListener(mSelectionListener);
		listView.setAdapter(mEntryAdapter);
		listView.setDivider(getActivity().getResources().getDrawable(R.drawable.my_consult_line));
		loading = (LoadingView) contentView.findViewById(R.id.loading);
		initAction();
		
		// Loading starts before the request, so the view stays up until the callback posts
		// loadEnd.
		loading.loadStart();
		GetRecommendExpert();
		return contentView;
	}
	

	@Override
	public void onResume() {
		// Paired with the call in onPause so that Umeng analytics records the span in which this
		// fragment's activity is resumed.
		MobclickAgent.onResume(getActivity());
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(getActivity());
		super.onPause();
	}
	
	private void initTopBar(View contentView){
		txt_title = (TextView)contentView.findViewById(R.id.txt_title);
		btn_function = (Button)contentView.findViewById(R.id.btn_function);
		
		txt_title.setText("心理咨询");
		
		btn_function.setVisibility(View.VISIBLE);
		btn_function.setText("心理咨询");
		// Opens ConsultingActivity directly when a token is stored, with no expert id or session,
		// and the login screen otherwise.
		btn_function.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!StringUtil.isEmpty(UtanPreference.getInstance(getActivity()).getCurrentUserToken())) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), ConsultingActivity.class);
					startActivity(intent);
				}else {
					Intent intent = new Intent();
					intent.setClass(getActivity(), LoginNewActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	
	/***
	 * 获取推荐专家列表
	 */
	private void GetRecommendExpert() {
		ZiXunManager.getZiXunRecommendExpert(getActivity(), new RequestListener() {

			@Override
			public void onResult(int isSuccess, final Object data) {
				// A result code of 0 counts as success; any other code shows the string form of
				// data as a toast.
				if (isSuccess == 0) {
					if (data != null && data instanceof RecommendExpertList) {
						// The adapter is changed only inside a Runnable posted through LeHandler,
						// not directly in the callback.
						LeHandler.getInstance().post(new Runnable() {

							@Override
							public void run() {
								RecommendExpertList recommendExpertList = ((RecommendExpertList) data);
								if (recommendExpertList != null && recommendExpertList.getEntries() != null) {
									for (Entry recommendExpert : recommendExpertList.getEntries()) {
										// Each entry gets ItemConsult's class name as its view
										// name before it is added, and is appended after whatever
										// the adapter already holds.
										recommendExpert.setViewName(ItemConsult.class.getName());
										mEntryAdapter.add(recommendExpert);
									}
								}

							}
						});
					}
				} else {
					LeHandler.getInstance().toastShow(getActivity(), data.toString());
				}

				// Posted on both success and failure, so the loading view is closed either way;
				// loadEnd runs only if the view is still showing.
				LeHandler.getInstance().post(new Runnable() {

					@Override
					public void run() {
						if (loading.isShowing())
							loading.loadEnd();
					}
				});
			}
		});
	}
	
	/***
	 * 设置加载失败重新加载时的事件
	 */
	private void initAction() {
		// A reload sends the same request again, and its entries are added onto the adapter's
		// current contents.
		loading.setReLoadListener(new LoadingView.OnReLoadCallBack() {
			@Override
			public void reLoad() {
				GetRecommendExpert();
			}
		});

	}
		
}
