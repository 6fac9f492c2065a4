/*
 * Shows an article's pictures full screen in a swipeable pager, with a caption panel that can be
 * dragged up over the image or dropped back down. Swiping one page past the last picture moves on
 * to the next article in the list passed in the intent. When that list runs out, it asks a
 * presenter for another page. The presenter calls back into the view methods at the end of the
 * class, which either rebind the pager or call reset() again. positionList and the paging cursors
 * are shared by both paths. The back button hands them to the caller so it can resume from the
 * article last shown.
 */
package com.ixnefen.app.toutiao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.ixnefen.app.sdk.utananalytics.AlyticsAgent;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utanphotopicker.utils.CircleLoadingDialog;
import com.ixnefen.app.sdk.utanshare.AppKey;
import com.ixnefen.app.sdk.utanshare.ShareParams;
import com.ixnefen.app.sdk.utanshare.ShareSdk;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.TopBaseActivity;
import com.ixnefen.app.toutiao.ToutiaoApp;
import com.ixnefen.app.toutiao.adapterViewpager.ViewPagerEnlargePictureAdapter;
import com.ixnefen.app.toutiao.dialog.DialogUBean;
import com.ixnefen.app.toutiao.dialog.LoadingDialog;
import com.ixnefen.app.toutiao.dialog.ShareDialog;
import com.ixnefen.app.toutiao.eventbus.WeixinShareEvent;
import com.ixnefen.app.toutiao.model.BigVArticleModel;
import com.ixnefen.app.toutiao.model.BigVInfoModel;
import com.ixnefen.app.toutiao.model.TodayHeadlineContentModel;
import com.ixnefen.app.toutiao.model.TodayHeadlineListModel;
import com.ixnefen.app.toutiao.model.UDouModel;
import com.ixnefen.app.toutiao.model.User;
import com.ixnefen.app.toutiao.presenters.BigVInfoImpl;
import com.ixnefen.app.toutiao.presenters.TodayHeadlineListPresenterImpl;
import com.ixnefen.app.toutiao.presenters.TodayHeadlinePresenterImpl;
import com.ixnefen.app.toutiao.presenters.UDouimpl;
import com.ixnefen.app.toutiao.utils.ImageUtils;
import com.ixnefen.app.toutiao.utils.NumberUtils;
import com.ixnefen.app.toutiao.utils.ScreenUtils;
import com.ixnefen.app.toutiao.utils.ShowUtils;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.view.BigVInfoView;
import com.ixnefen.app.toutiao.view.TodayHeadlineListView;
import com.ixnefen.app.toutiao.view.TodayHeadlineView;
import com.ixnefen.app.toutiao.view.UDouView;
import com.ixnefen.app.toutiao.view.widget.HackyViewPager;
import com.ixnefen.app.toutiao.view.widget.ScrollTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnlargePictureActivity extends TopBaseActivity implements
		View.OnClickListener, ShareDialog.shareListener, TodayHeadlineListView, TodayHeadlineView, BigVInfoView {
	private ViewPagerEnlargePictureAdapter viewPagerAdapter;
	private HackyViewPager viewPager;
	/**
	 * Image URLs of the article on screen; null means the article has no pictures, so it is
	 * skipped.
	 */
	private String[] pictures;
	private ImageView enlargeback,enlargeshare;
	private String position;
	private TextView current_position;
	private TextView viewpager_size;
	/**
	 * Picture count of the current article, shown after a slash as the page total.
	 */
	private int picLenth = 0;
	/**
	 * One-based index of the visible picture; it is compared with picLenth + 1 to detect the page
	 * after the last picture.
	 */
	private int curr = 0;
	/**
	 * Bar visibility follows parity: odd shows the top bar and caption, even hides them. It is
	 * reset to 1 when an article loads, so the bars start visible.
	 */
	private int clickedCount = 1;
	private ScrollTextView enlarge_text;// 大图下面滚动显示的文字
	private LinearLayout viewpagerbottom;//显示文字的容器
	private String contextTend;
	private TodayHeadlineContentModel detailModel;
	private ImageView ivputup;
	private RelativeLayout topbar;
	private GestureDetector mDetector;
	/**
	 * Distance from the finger's raw Y to the panel's top margin at ACTION_DOWN, so the panel
	 * keeps that offset while dragged.
	 */
	private int _yDelta;

	/**
	 * 以下为，头条列表请求需要
	 */
	private TodayHeadlineListPresenterImpl request ;
	private int page = 1 ;
	private List<TodayHeadlineListModel> listModels;
	private String tabTitle;
	private int mCurrentY = 0;
	/**
	 * Index into listModels or listArticle of the article being shown. reset() advances it and the
	 * list callbacks step it back by one.
	 */
	private int positionList;
	/**
	 * Set from showArticleList; 1 makes the page after the last picture close the screen instead
	 * of loading more.
	 */
	private int isEnd = 0;
	private String articleId = "0";
	private String firstId = "0";
	private String lastId = "0";
	private String lastStamptime = "0";
	private String shareImageUrl;
	private String shareTitle;
	private String shareUrl;
	private ShareDialog mShareDialog;
	private String shareContent;
	private String picture[] = null;
	private BigVInfoImpl requestBigV;
	/**
	 * Chooses the source list: "bigV" uses listArticle, "comment" uses listModels, any other value
	 * finishes at the end of the pictures.
	 */
	private String where = "";
	private String realname = "";
	private List<BigVArticleModel> listArticle ;
	private boolean canSlideText = true;//是否可以滑动文字
	/**
	 * Raw Y of every touch event on the caption panel; only the last two samples are compared to
	 * find the drag direction.
	 */
	private List<Integer> yScroll = new ArrayList<>();
	private boolean isDown = false;//当前的滑动是否向下
	private LoadingDialog mLoading;
	/**
	 * Kept true from the start of reset() until checkIfReset binds pictures, so repeated page
	 * selections don't start a second load.
	 */
	private boolean isRequesting = false;

	private CircleLoadingDialog circleLoadingDialog;

	/**
	 * Created on the main thread with the default constructor, so handleMessage runs there and may
	 * touch enlarge_text; the HTML text is converted off that thread in initView.
	 */
	Handler handlerText = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			enlarge_text.setText(msg.obj.toString());
		}
	};
	private Handler handler = new Handler();

	/**
	 * 获取除去toolbar后的屏幕高度
	 * @return
     */
	public int screenHeight() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		// Display height minus 150dp is the top margin of the collapsed caption panel and the
		// lower clamp while it is dragged.
		return height - ScreenUtils.dip2px(150,this);
	}

	/**
	 * 加载下一篇文章，列表用完时请求下一页
	 */
	private void reset() {
		// Advances to the next article. A loaded article then comes back through
		// showTodayHeadlineContent, and a new page through showTodayHeadlineList or
		// showArticleList.
		isRequesting = true;
		positionList++;
		Log.i("-----","----检查循环文章----现在是第 "+positionList+" 篇文章");
		if ("bigV".equals(where)){
			// Past the end of listArticle, the next page is fetched after lastId; showArticleList
			// then steps positionList back so this call runs again on the longer list.
			if (positionList < listArticle.size()) {
				articleId = String.valueOf(listArticle.get(positionList).getUniquekey());
				requestComment();
			} else {
				requestBigV.getBigVInfo(lastId, realname);
			}

		}else if("comment".equals(where)){
			if (positionList < listModels.size()) {
				// Items of type 3 are not loaded; the method calls itself to move one more step,
				// so a run of them is skipped in one go.
				if (listModels.get(positionList).getType() == 3) {
					reset();
				} else {
					articleId = listModels.get(positionList).getUniquekey();
					requestComment();
				}
			}else{
				// Only the "推荐" tab passes firstId; other tabs send an empty first id. Example:
				// list size 10 and positionList 9 gives 10, which is past the end, so the next
				// page is requested. If 10 items arrive, positionList drops to 9 and reset() moves
				// it to 10, which now loads.
				if (tabTitle.equals("推荐")){
					request.getList(page,tabTitle,firstId,lastId,lastStamptime);
				}else{
					request.getList(page,tabTitle,"",lastId,lastStamptime);
				}
			}
		}else{
			ShowUtils.show(EnlargePictureActivity.this,"没有下一篇了");
			finish();
		}
	}

	/**
	 * 详情加载成功后，判断是否要循环
	 */
	public void checkIfReset(TodayHeadlineContentModel model) {
		// Called for every loaded article. An article without pictures is passed over by calling
		// reset() again, so the user never sees an empty pager.
		pictures = model.getPicurlStrs();
		if (pictures != null){
			detailModel = model;
			// An empty extended text falls back to the title and locks the caption panel, which
			// then does not react to dragging.
			if("".equals(model.getContextextend())){
				enlarge_text.setText(model.getTitle());
				canSlideText = false;
			}else{
				enlarge_text.setText(Html.fromHtml(model.getContextextend()));
				canSlideText = true;
			}
			createShareParam(model);
			picLenth = pictures.length;
			// The new article starts on its first picture, so the counter is reset to 1 and the
			// pager to item 0.
			curr = 1;
			viewpager_size.setText("/"+picLenth);
			current_position.setText(String.valueOf(curr));
			viewPager = (HackyViewPager) findViewById(R.id.viewpager);
			viewPagerAdapter = new ViewPagerEnlargePictureAdapter(this, pictures);
			// Keeps every picture page alive, so the pager doesn't rebuild pages while the user
			// swipes within one article.
			viewPager.setOffscreenPageLimit(pictures.length);
			viewPager.setAdapter(viewPagerAdapter);
			viewPager.setCurrentItem(0);
			// A fresh adapter is made for each article, so the single-click listener and the other
			// handlers are attached again.
			initViewEvents();
			isRequesting = false;
			clickedCount = 1;
			topbar.setVisibility(View.VISIBLE);
			viewpagerbottom.setVisibility(View.VISIBLE);
		}else {
			reset();
		}
	}

	/**
	 * 文字向下
	 */
	private void packUpText() {
		RelativeLayout.LayoutParams viewpagerTopLayout = (RelativeLayout.LayoutParams) viewpagerbottom.getLayoutParams();
		// Moves the panel down from its current top margin to screenHeight(). The translation is
		// visual only, so resetView() on animation end sets the real margin there.
		TranslateAnimation animator = new TranslateAnimation(0, 0, 0, screenHeight() - viewpagerTopLayout.topMargin);
		animator.setDuration(300);
		viewpagerbottom.startAnimation(animator);
		// Inner scrolling is turned off at once, so the text can't scroll while the panel slides
		// away.
		enlarge_text.setCanScroll(false);
		animator.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				resetView();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * 向上拉动文字
	 */
	private void packDownText() {
		RelativeLayout.LayoutParams viewpagerTopLayout = (RelativeLayout.LayoutParams) viewpagerbottom.getLayoutParams();
		// Slides the panel up by its top margin minus 40dp. The listener below then puts 40dp into
		// the layout params as the expanded position.
		TranslateAnimation animator = new TranslateAnimation(0,0,0,-(viewpagerTopLayout.topMargin - ScreenUtils.dip2px(40,EnlargePictureActivity.this)));
		animator.setDuration(300);
		viewpagerbottom.startAnimation(animator);
		animator.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				RelativeLayout.LayoutParams viewpagerTopLayout = (RelativeLayout.LayoutParams) viewpagerbottom.getLayoutParams();
				viewpagerTopLayout.topMargin = ScreenUtils.dip2px(40, EnlargePictureActivity.this);
				ivputup.setVisibility(View.VISIBLE);
				enlarge_text.setCanScroll(true);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * 重置文字位置
	 */
	private void resetView() {
		RelativeLayout.LayoutParams viewpagerTopLayout = (RelativeLayout.LayoutParams) viewpagerbottom.getLayoutParams();
		// Puts the panel back at the collapsed position with the empty background, hides the
		// collapse arrow and stops the text from scrolling.
		viewpagerTopLayout.topMargin = screenHeight();
		viewpagerbottom.setLayoutParams(viewpagerTopLayout);
		viewpagerbottom.setBackgroundColor(getResources().getColor(R.color.enlarge_bgnull));
		ivputup.setVisibility(View.GONE);
		enlarge_text.setCanScroll(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enlarge_picture);
		setPageName("大图展示");
		// Registered here and unregistered in onDestroy, so weixinShareAddUdou gets share events
		// only while this screen exists.
		EventBus.getDefault().register(this);
		mSsoHandler = new SsoHandler(this, new AuthInfo(this,AppKey.WEIBO_APP_KEY,AppKey.WEIBO_REDIRECT_URL,AppKey.SCOPE));
		initData();
		initView();
		// initView has already called finish() when the intent carries no pictures. Returning here
		// keeps the listeners away from views that were never bound.
		if (pictures == null) {
			return;
		}
		initViewEvents();
		resetView();
	}

	@Override
	protected boolean setStatusBar() {
		return false;
	}

	private void initData() {
		positionList = getIntent().getIntExtra("positionList",0);
		pictures = getIntent().getStringArrayExtra("pictures");
		position = getIntent().getStringExtra("position");
		lastId = getIntent().getStringExtra("lastId");
		contextTend = getIntent().getStringExtra("contextTend");
		detailModel = (TodayHeadlineContentModel)getIntent().getSerializableExtra("model");
		// A null contextTend fails this check and leaves sliding enabled; only an empty string
		// switches to the title.
		if("".equals(contextTend)){
			contextTend = detailModel.getTitle();
			canSlideText = false;
		}else{
			canSlideText = true;
		}
		where = getIntent().getStringExtra("where");
		// The big-V source carries its own list type and author name, while the headline source
		// carries the tab and paging cursors needed to fetch more.
		if("bigV".equals(where)){
			listArticle = (List<BigVArticleModel>) getIntent().getSerializableExtra("list");
			realname = getIntent().getStringExtra("realname");
		}else{
			listModels = (List<TodayHeadlineListModel>) getIntent().getSerializableExtra("list");
			tabTitle = getIntent().getStringExtra("tabTitle");
			page = getIntent().getIntExtra("page",1);
			firstId = getIntent().getStringExtra("firstId");
			lastStamptime = getIntent().getStringExtra("lastStamptime");
		}
		createShareParam(detailModel);
	}


	private void initViewEvents() {
		enlargeback.setOnClickListener(this);
		enlargeshare.setOnClickListener(this);
		// The 100 ms delay postpones the toggle after a tap. Each tap bumps clickedCount: 1 to 2
		// hides both bars, 2 to 3 shows them again.
		viewPagerAdapter.setSingleClick(new ViewPagerEnlargePictureAdapter.OnSingleClick() {
			@Override
			public void singleClick() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						clickedCount++;
						if (clickedCount%2 == 0){
							topbar.setVisibility(View.GONE);
							viewpagerbottom.setVisibility(View.GONE);
						}
						else{
							topbar.setVisibility(View.VISIBLE);
							viewpagerbottom.setVisibility(View.VISIBLE);
						}
					}
				},100);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				L.d("===onPageScrolled===  positionOffset:" + positionOffset);
				// Any swipe movement snaps the caption panel back to collapsed.
				resetView();
			}

			@Override
			public void onPageSelected(int position) {
				curr = position + 1;
				current_position.setText(String.valueOf(curr));
				// position + 1 equals picLenth + 1 only when position equals the number of
				// pictures, the page one past the last picture. Example: with 4 pictures, pages 0
				// to 3 show 1 to 4, and page 4 triggers the next article.
				if(curr == picLenth + 1){
					// Set to 2 so the bars, hidden here, reappear on the next tap (2 becomes 3,
					// which is odd).
					clickedCount = 2;
					topbar.setVisibility(View.GONE);
					viewpagerbottom.setVisibility(View.GONE);
					L.d("----instantiateItem----last---"+position);
					if (isEnd == 1){
						ShowUtils.show(EnlargePictureActivity.this,"无数据了");
						finish();
					}else {
						if (!isRequesting) {
							reset();
						}
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});
		viewpagerbottom.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				boolean isProcess=true;
				// When sliding is off the listener returns false, so the touch is not consumed
				// here.
				if (canSlideText) {
					final int X = (int) event.getRawX();
					final int Y = (int) event.getRawY();
					yScroll.add(Y);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_DOWN:
							RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
							// Example: top margin 1000 with the finger at raw Y 1100 gives 100.
							// Moving to 900 then sets the margin to 800.
							_yDelta = Y - lParams.topMargin;
							break;

						case MotionEvent.ACTION_UP:
							// Release direction decides the end state: a last move downward
							// collapses the panel, anything else expands it to the 40dp top.
							if (isDown) {
								yScroll.clear();
								packUpText();
							} else {
								packDownText();
							}
							break;

						case MotionEvent.ACTION_POINTER_DOWN:
							break;
						case MotionEvent.ACTION_POINTER_UP:
							break;
						case MotionEvent.ACTION_MOVE:
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
							layoutParams.topMargin = Y - _yDelta;
							layoutParams.bottomMargin = -250;
							// Clamps the margin between 40dp and screenHeight(). Only at the 40dp
							// top is the arrow shown and the text allowed to scroll.
							if (layoutParams.topMargin <= ScreenUtils.dip2px(40, EnlargePictureActivity.this)) {
								layoutParams.topMargin = ScreenUtils.dip2px(40, EnlargePictureActivity.this);
								ivputup.setVisibility(View.VISIBLE);
								enlarge_text.setCanScroll(true);
							} else if (layoutParams.topMargin >= screenHeight()) {
								ivputup.setVisibility(View.GONE);
								layoutParams.topMargin = screenHeight();
								enlarge_text.setCanScroll(false);
							}else {
								ivputup.setVisibility(View.GONE);
								enlarge_text.setCanScroll(false);
							}
							view.setBackgroundColor(getResources().getColor(R.color.enlarge_bgcolor));
							// Alpha 199 of 255 keeps the picture faintly visible through the panel
							// while it is dragged.
							view.getBackground().setAlpha(199);
							view.setLayoutParams(layoutParams);
							int size = yScroll.size();
							// At least three samples are needed before the last two are compared;
							// a larger Y means the finger moved down the screen.
							if (size > 2) {
								if (yScroll.get(size - 1) > yScroll.get(size - 2)) {
									isDown = true;

								}else {
									isDown = false;
								}
							}
							break;
					}
				}else{
					isProcess = false;
				}
				return isProcess;
			}
		});
		ivputup.setOnClickListener(this);
		enlarge_text.setOnScrollerListener(new ScrollTextView.OnScrollerListener() {
			@Override
			public void toTopFinish(MotionEvent ev) {
			}
		});
		mDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {

			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {

			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return false;
			}

		});
	}

	private void initView() {
		// Both presenters take this activity as their view, so their results come back through the
		// interface methods below.
		request = new TodayHeadlineListPresenterImpl(this);
		requestBigV = new BigVInfoImpl(this);

		topbar = (RelativeLayout) findViewById(R.id.top_bar);
		enlargeshare = (ImageView) findViewById(R.id.enlarge_share);
		enlargeback = (ImageView) findViewById(R.id.enlarge_back);
		viewpagerbottom = (LinearLayout) findViewById(R.id.viewpager_bottom);
		viewpager_size = (TextView) findViewById(R.id.viewpager_size);
		current_position = (TextView) findViewById(R.id.current_position);
		enlarge_text = (ScrollTextView) findViewById(R.id.enlarge_text);
		ivputup = (ImageView) findViewById(R.id.iv_put_up);
		// Without pictures there is nothing to page through, so the screen closes before the pager
		// and counters are bound.
		if (pictures == null){
			finish();
			return;
		}
		picLenth = pictures.length;
		viewPager = (HackyViewPager) findViewById(R.id.viewpager);
		viewPagerAdapter = new ViewPagerEnlargePictureAdapter(this, pictures);
		viewPager.setOffscreenPageLimit(pictures.length);
		viewPager.setAdapter(viewPagerAdapter);
		// The intent's position string is the starting page; curr shows it one-based.
		viewPager.setCurrentItem(NumberUtils.transformatInt(position));
		curr = NumberUtils.transformatInt(position) + 1;
		viewpager_size.setText("/"+picLenth);
		current_position.setText(String.valueOf(curr));
		new Thread(){
			@Override
			public void run() {
				// Converts the HTML caption on a worker thread and hands the plain string to
				// handlerText, which sets it on the main thread.
				String text = String.valueOf(Html.fromHtml(contextTend));
				Message message = new Message();
				message.obj = text;
				handlerText.sendMessage(message);
			}
		}.start();
	}
	/**
	 * 分享对话框
	 */
	private void shareDialog() {
		// A new dialog is built each time. share(String) receives the chosen target through the
		// listener set here.
		mShareDialog = new ShareDialog(this);
		mShareDialog.setCanceledOnTouchOutside(true);
		mShareDialog.setShareListener(this);
		mShareDialog.setUrl(shareUrl);
		mShareDialog.show();
	}

	private void dissShareDialog() {
		if (mShareDialog != null && mShareDialog.isShowing()) {
			mShareDialog.dismiss();
		}
	}

	private void showCircelDialog() {
		if (circleLoadingDialog == null) {
			circleLoadingDialog = new CircleLoadingDialog(this);
			circleLoadingDialog.setCanceledOnTouchOutside(true);
		}
		circleLoadingDialog.show();
	}

	private void dissCircelDialog() {
		if (circleLoadingDialog != null && circleLoadingDialog.isShowing()) {
			circleLoadingDialog.dismiss();
		}
	}

	/**
	 * 优豆增加
	 * @param tip
	 */
	private void showUdou(String tip,String addNumStr) {
		// Skipped once the activity is finishing. BadTokenException is caught for a window that
		// can no longer show the dialog.
		if (!isFinishing()) {
			try {
				// The dialog is built only when none exists; since dismissLoading sets it back to
				// null, each reward gets a dialog with its own tip.
				if (mLoading == null) {
					mLoading = new LoadingDialog(this, new DialogUBean(this, tip));
					mLoading.setCancelable(false);
					mLoading.setCanceledOnTouchOutside(false);
				}
				mLoading.show();
				mLoading.startY(addNumStr);
				// Closes itself after one second.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						dismissLoading();
					}
				}, 1000);
			} catch (WindowManager.BadTokenException e) {
				e.printStackTrace();
			}
		}
	}
	public void dismissLoading() {
		if(mLoading!=null && mLoading.isShowing()){
			mLoading.dismiss();
		}
		mLoading = null;
	}

	private void requestComment() {
		// Uses a new presenter per request. The loaded content returns through
		// showTodayHeadlineContent and then checkIfReset.
		TodayHeadlinePresenterImpl request = new TodayHeadlinePresenterImpl(this);
		Log.i("-----","----检查循环文章----"+articleId);
		request.getContent(articleId);
	}

	private void setThisResult() {
		// A result is set only when the user moved to another article than the one the screen
		// opened with. Result code 1 carries that article's key, its list index and the paging
		// state needed to continue.
		if (positionList != getIntent().getIntExtra("positionList",0)) {
			Intent intent = new Intent();
			intent.putExtra("uniquekey",articleId);
			intent.putExtra("lastId","0");
			intent.putExtra("position",positionList);
			intent.putExtra("lastIdArticle",lastId);
			intent.putExtra("from",where);
			if ("bigV".equals(where)){
				intent.putExtra("realname",realname);
				intent.putExtra("listArticle", (Serializable) listArticle);
			}else{
				intent.putExtra("page",page);
				intent.putExtra("tabTitle",tabTitle);
				intent.putExtra("firstId",firstId);
				intent.putExtra("lastStamptime",lastStamptime);
				intent.putExtra("list", (Serializable) listModels);
			}

			setResult(1,intent);
		}
	}

	/**
	 * Fills the share title, content and link from the article. The image URL falls back to a
	 * fixed default while picture is null.
	 */
	private void createShareParam(TodayHeadlineContentModel todayHeadlineContentModel) {
		String title = todayHeadlineContentModel.getTitle();
		shareTitle = title;
		if (picture != null){
			shareImageUrl = picture[0];
		}else{
			shareImageUrl = "http://static.example/app/image/news/default.jpg ";
		}

		shareUrl = todayHeadlineContentModel.getShareUrl();
		shareContent = title;
		ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(shareImageUrl))
				.setProgressiveRenderingEnabled(true)
				.build();
		ImagePipeline imagePipeline = Fresco.getImagePipeline();
		DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
		dataSource.subscribe(new BaseBitmapDataSubscriber() {

			@Override
			protected void onNewResultImpl(Bitmap bitmap) {

			}

			@Override
			protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
			}

		}, CallerThreadExecutor.getInstance());
	}

	public void setShareConfig(Bitmap bitmap, String type) {
		ShareParams shareParams = new ShareParams();
		// Each of the three known share types gets the suffix on either content or title. Any
		// other type leaves both unset.
		if ("com.sylalin.app.intent.action.share.weixin".equals(type)) {
			shareParams.setContent(shareContent+"--示例资讯");
			shareParams.setTitle(shareTitle);
		} else if("com.sylalin.app.intent.action.share.weixin_friend".equals(type)){
			shareParams.setTitle(shareTitle+"--示例资讯");
			shareParams.setContent(shareContent);
		}else if ("com.sylalin.app.intent.action.share.weibo".equals(type)) {
			shareParams.setContent(shareContent+"--示例资讯");
			shareParams.setTitle(shareTitle);
		}
		if (bitmap != null) {
			// A downloaded bitmap is written to a file named by the current time in milliseconds,
			// and that file path replaces the image URL. Without a bitmap, the app logo is shared.
			shareImageUrl = ImageUtils.saveProductBitmapToFile(String.valueOf(
					System.currentTimeMillis()), bitmap, EnlargePictureActivity.this);
			shareParams.setPic(shareImageUrl);
		}else{
			shareParams.setDrawableId(R.drawable.logo);
		}

		L.d("shareUrl:"+shareUrl);
		shareParams.setUrl(shareUrl);
		shareParams.setWhichShare(type);
		shareParams.setMode(5);
		ShareSdk.share(EnlargePictureActivity.this, shareParams, ToutiaoApp.api,mSsoHandler);

		AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面").action("1")
				.setButton_type("4")
				.setButton_name("分享")
				.setArticle_id(String.valueOf(articleId))
				.setArticle_url(detailModel.getUrl())
				.setTitle_key(detailModel.getTitle())
				.setArticle_type(detailModel.getTag())
				.setArticle_picurl(detailModel.getPicurl())
				.setArticle_key(detailModel.getTitle())
				.setArticle_title(detailModel.getTitle())
				.setShare_item(type)
				.build().submit();

		// Closes the spinner that downLoadImage opened before the fetch.
		dissCircelDialog();
	}

	/**
	 * With CallerThreadExecutor the callbacks run on the thread that completes the fetch. Success
	 * and failure both end in setShareConfig, so a share happens even when the image can't be
	 * loaded.
	 */
	private void downLoadImage(String imageUrl, final String type) {
		showCircelDialog();
		ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
				.setProgressiveRenderingEnabled(true)
				.build();
		ImagePipeline imagePipeline = Fresco.getImagePipeline();
		DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
		dataSource.subscribe(new BaseBitmapDataSubscriber() {

			@Override
			protected void onNewResultImpl(Bitmap bitmap) {
				setShareConfig(bitmap,type);
			}

			@Override
			protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
				setShareConfig(null,type);
			}

		}, CallerThreadExecutor.getInstance());
	}

	private void setShareUdou() {
		UDouimpl uDouimpl = new UDouimpl(new UDouView() {
			@Override
			public void showUDou(UDouModel uDouModel) {
				// The reward dialog appears only when the reported change parses to a number above
				// zero.
				if (NumberUtils.transformatInt(uDouModel.getUdouChange()) > 0){
					showUdou("优豆增加5","+5");
				}
			}

			@Override
			public void showLoading(String msg) {

			}

			@Override
			public void hideLoading() {

			}

			@Override
			public void showError(String msg) {

			}

			@Override
			public void showException(String msg) {

			}

			@Override
			public void showNetError() {

			}
		});
		uDouimpl.udouRequest(articleId,"weixin");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back records the result before finishing, so the caller sees the article the user
		// reached.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setThisResult();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.enlarge_back:
				setThisResult();
				finish();
				break;
			case R.id.enlarge_share:
				shareDialog();
				break;
			case R.id.iv_put_up:
				packUpText();
				break;
		}
	}

	/**
	 * Runs on the main thread for each share event, and asks for the reward only when
	 * UserInfoUtils.unLoginTrip() returns false.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void weixinShareAddUdou (WeixinShareEvent event) {
		if (!UserInfoUtils.unLoginTrip()) {
			setShareUdou();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are forwarded to the SSO handler that was built in onCreate.
		if (mSsoHandler != null && resultCode == Activity.RESULT_OK) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private SsoHandler mSsoHandler;

	@Override
	protected void onDestroy() {
		// Open dialogs are closed before the activity goes away, and the event bus registration
		// from onCreate is removed.
		if (mShareDialog != null && mShareDialog.isShowing()) {
			mShareDialog.dismiss();
		}
		if(mLoading!=null){
			mLoading.dismiss();
		}
		if(circleLoadingDialog!=null && circleLoadingDialog.isShowing()){
			circleLoadingDialog.dismiss();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void share(String type) {
		// Picks the same image URL as createShareParam, closes the target dialog, then downloads
		// the image and shares it.
		if (picture != null){
			shareImageUrl = picture[0];
		}else{
			shareImageUrl = "http://static.example/app/image/news/default.jpg ";
		}
		dissShareDialog();
		downLoadImage(shareImageUrl,type);
	}

	@Override
	public void showLoading(String msg) {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void showError(String msg) {
		ShowUtils.show(this, msg);
	}

	@Override
	public void showException(String msg) {
		ShowUtils.show(this, msg);
	}

	@Override
	public void showNetError() {
		ShowUtils.show(this, "网络错误");
	}

	@Override
	public void showTodayHeadlineContent(TodayHeadlineContentModel model) {
		// Every loaded article goes through checkIfReset, which shows it or skips to the next one.
		checkIfReset(model);
	}

	@Override
	public void showTodayHeadlineList(List<TodayHeadlineListModel> todayHeadlineListModels) {
		Log.i("-----","----检查循环文章----"+"lastId:"+articleId+"   page:"+page+"   tabTitle:"+tabTitle+"   lastStamptime:"+lastStamptime+"     size:"+(todayHeadlineListModels == null ? 0 : todayHeadlineListModels.size()));
		// Appends the new page, then refreshes the cursors from the first and last items.
		// positionList is stepped back because reset() moves it forward again to the first new
		// item. An empty or null page ends the screen.
		if (todayHeadlineListModels != null && todayHeadlineListModels.size() >0){
			listModels.addAll(todayHeadlineListModels);
			page++;
			int size = listModels.size();
			TodayHeadlineListModel firstModle = listModels.get(0);
			firstId = firstModle.get_firstid();
			TodayHeadlineListModel lastModle = listModels.get(size - 1);
			lastId = lastModle.get_lastid();
			lastStamptime = lastModle.get_laststamptime();
			positionList--;
			reset();
		}else{
			ShowUtils.show(EnlargePictureActivity.this,"无数据了");
			finish();
		}
	}

	@Override
	public void showUserInfo(User user) {

	}

	@Override
	public void showArticleList(List<BigVArticleModel> list,int isEnd) {
		if(list!=null && list.size()>0){
			listArticle.addAll(list);
			// The last id comes from the newly returned items, not the whole list, and becomes the
			// cursor for the next page request.
			int size = list.size()-1;
			lastId = String.valueOf(list.get(size).getUniquekey());
			positionList--;
			reset();
		}else{
			ShowUtils.show(EnlargePictureActivity.this,"无数据了");
			finish();
		}
		// Stored after the reload has started; onPageSelected checks it when the end of the next
		// article's pictures is reached.
		this.isEnd = isEnd;
	}

	@Override
	public void removeItem(int position) {

	}

	@Override
	public void setShareInfo(BigVInfoModel.ShareInfoBean shareInfo) {

	}

	@Override
	public void setSubscribeAuthor() {

	}
}
