/*
 * Hosts a two-page picker, gallery and camera, in a ViewPager with a sliding cursor under the tab
 * labels, and returns the chosen image to the caller through activity result codes. onCreate
 * stores the screen size, binds views, builds both fragments and the album popup, then two seconds
 * later asks PhotoUpAlbumHelper for the album list. Its callback fills the popup's adapter, and
 * showPhotoFragment posts a PhotoCursorEvent carrying the album bucket to show. Album choices from
 * the popup or from a ChangePhotoFragmentEvent travel over EventBus, so the activity is registered
 * from onCreate until onDestroy. On confirm, type 1 re-saves every selected photo on a worker
 * thread and returns the copies with code 8; other types crop the single selection and either open
 * ClipAvatarActivity or return a path with codes 5 to 7.
 */
package com.ixnefen.app.sdk.utanphotopicker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utanphotopicker.PhotoUpImageBucket;
import com.ixnefen.app.sdk.utanphotopicker.R;
import com.ixnefen.app.sdk.utanphotopicker.adapter.AlbumsAdapter;
import com.ixnefen.app.sdk.utanphotopicker.adapter.MyFragmentPagerAdapter;
import com.ixnefen.app.sdk.utanphotopicker.event.ChangePhotoFragmentEvent;
import com.ixnefen.app.sdk.utanphotopicker.event.PhotoCursorEvent;
import com.ixnefen.app.sdk.utanphotopicker.fragment.CameraFragment;
import com.ixnefen.app.sdk.utanphotopicker.fragment.PhotoSelectFragment;
import com.ixnefen.app.sdk.utanphotopicker.helper.PhotoUpAlbumHelper;
import com.ixnefen.app.sdk.utanphotopicker.utils.CircleLoadingDialog;
import com.ixnefen.app.sdk.utancommon.view.ClickUtils;
import com.ixnefen.app.sdk.utanphotopicker.utils.ControlSlideViewPager;
import com.ixnefen.app.sdk.utanphotopicker.utils.FileUtils;
import com.ixnefen.app.sdk.utanphotopicker.utils.ImageUtils;
import com.ixnefen.app.sdk.utanphotopicker.utils.Setting;
import com.ixnefen.common.widget.button.XButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectPhotoActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * 进度条
     */
    private CircleLoadingDialog loading;
    /**
     * Top-Bar 控件
     */
    private XButton btnclose, btnsure;
    private RelativeLayout rl_top_bar;
    private LinearLayout ll_top_title;
    private TextView tv_title, selectPhotoTitle;
    /**
     * Buttom-Bar控件
     */
    private LinearLayout ll_buttom;
    private TextView photos, takephoto;
    private ImageView cursor;
    /**
     * Left margin that centres the cursor under the first tab; set in initView and also used to
     * size each cursor step.
     */
    private int offset = 0;// 偏移量
    private int bmpW;// 选项卡Bar的宽度
    /**
     * Page the cursor currently sits under; onPageSelected animates from this index to the new one
     * and then updates it.
     */
    private int currIndex = 0;// 当前页卡编号
    private ControlSlideViewPager viewpager;// 页卡内容
    /**
     * Static, so the flag is shared by every instance; it is set to true whenever the camera tab
     * label is tapped.
     */
    public static boolean isTakePhoto = true;//是否进入到拍照界面
    private ArrayList<Fragment> fragmentList;// Fragment列表
    private PhotoSelectFragment photoSelectFragment;
    private PhotoUpAlbumHelper photoUpAlbumHelper;
    /**
     * Page shown once the album list first loads: 1 for the "sign" type, otherwise 0, the gallery.
     */
    int mFristShowFragment = 0;
    /**
     * Top-LinearLayout
     */
    private LinearLayout mTopTitleLayout;
    private TextView mAlbumTitle;
    private PopupWindow popupWindow;
    private List<PhotoUpImageBucket> mBucketList;
    private ListView listView;
    private AlbumsAdapter mAlbumsAdapter;
    /**
     * Paths of the copies saved by compressPhoto; filled on a worker thread and returned under
     * "photos".
     */
    ArrayList<String> compressPath = new ArrayList<String>();

    /**
     * The loading dialog is shown here, before any albums exist, and cannot be cancelled;
     * showPhotoFragment closes it once albums load, as do onResume and onDestroy.
     */
    private void bindViews() {
        loading = new CircleLoadingDialog(this);
        loading.setCancelable(false);
        loading.show();
        rl_top_bar = (RelativeLayout) findViewById(R.id.rl_top_bar);
        btnsure = (XButton) findViewById(R.id.btnsure);
        btnclose = (XButton) findViewById(R.id.btnclose);
        ll_top_title = (LinearLayout) findViewById(R.id.ll_top_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        selectPhotoTitle = (TextView) findViewById(R.id.selectPhotoTitle);

        ll_buttom = (LinearLayout) findViewById(R.id.ll_buttom);
        photos = (TextView) findViewById(R.id.photos);
        takephoto = (TextView) findViewById(R.id.takephoto);
        cursor = (ImageView) findViewById(R.id.cursor);
        viewpager = (ControlSlideViewPager) findViewById(R.id.viewpager);

        // These look up the same views as ll_top_title and tv_title, so both field pairs refer to
        // one title layout and one title text.
        mTopTitleLayout  = (LinearLayout) findViewById(R.id.ll_top_title);
        mAlbumTitle = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * 1 takes the multi-photo path in onClick; any other value crops a single photo through
     * submit.
     */
    private int type = 0;
    /**
     * Largest number of photos the gallery fragment lets the user pick; 9 when the intent has no
     * "size" extra.
     */
    private int size = 9;
    /**
     * Chooses the first page in onCreate and which result submit sends back.
     */
    private String mType = "";
    private ArrayList<String> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);

        EventBus.getDefault().register(this);

        // mType is fixed to "avatar" here, so the switch below takes the default branch and the
        // gallery page shows first.
        mType = "avatar";
        if (!TextUtils.isEmpty(mType)) {
            switch (mType) {
                case "sign":
                    mFristShowFragment = 1;
                    break;
                default:
                    mFristShowFragment = 0;
                    break;
            }
        }

        type = this.getIntent().getIntExtra("type", 0);
        size = this.getIntent().getIntExtra("size", 9);

        ButterKnife.bind(this);
        // Order matters: bindViews must run before initView uses photos, takephoto and btnclose,
        // and initPopuWindow creates mAlbumsAdapter, which the load callback fills.
        init();
        bindViews();
        initView();
        initPopuWindow();

        // The album query starts two seconds later, while the loading dialog from bindViews stays
        // up.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(null, mFristShowFragment);
            }
        }, 2000);
    }

    private void initView() {
        cursor = (ImageView) findViewById(R.id.cursor);
        // The cursor drawable is decoded only to read its pixel width.
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.cursor).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Centres the cursor within the left half of the screen: with a 1080 px screen and a 60 px
        // cursor, (1080 / 2 - 60) / 2 = 240.
        offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
        // Label index 0 opens the gallery fragment and 1 the camera fragment, matching the order
        // they are added to fragmentList below.
        photos.setOnClickListener(new txListener(0));
        takephoto.setOnClickListener(new txListener(1));
        fragmentList = new ArrayList<Fragment>();
        photoSelectFragment = new PhotoSelectFragment();
        photoSelectFragment.setChooseType(type);
        photoSelectFragment.setSelectMax(size);
        CameraFragment takePhotlFragment = new CameraFragment();
        fragmentList.add(photoSelectFragment);
        fragmentList.add(takePhotlFragment);
        viewpager.setAdapter(new MyFragmentPagerAdapter(
                getSupportFragmentManager(), fragmentList));// 配置适配器
        // The listener computes its step from offset and bmpW when it is constructed, so it has to
        // be created after both are set above.
        viewpager.setOnPageChangeListener(new MyOnPageChangeListener());// 配置改变监听器
        viewpager.setScanScroll(false);//禁止动画切屏滑动
        btnclose.setOnClickListener(this);
        btnsure.setOnClickListener(this);
        mTopTitleLayout.setOnClickListener(this);
    }

    /**
     * Sets the album callback on the shared helper and starts the scan; the callback replaces the
     * adapter contents and keeps the same list in mBucketList for showPhotoFragment. A null uri
     * means the first album, and tabIndex is the page shown afterwards.
     */
    private void loadData(final Uri uri, final int tabIndex) {
        photoUpAlbumHelper = PhotoUpAlbumHelper.getHelper();
        photoUpAlbumHelper.init(this);
        photoUpAlbumHelper.setGetAlbumList(new PhotoUpAlbumHelper.GetAlbumList() {
            @Override
            public void getAlbumList(List<PhotoUpImageBucket> list) {
                mAlbumsAdapter.setArrayList(list);
                mAlbumsAdapter.notifyDataSetChanged();
                mBucketList = list;

                showPhotoFragment(uri, tabIndex);
            }
        });
        photoUpAlbumHelper.execute(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangePhotoFragmentEvent event) {
        Uri uri = event.getPhotoUri();
        loadData(uri, 0);
    }

    private void init() {
        // Screen width and height are stored in the shared Setting instance.
        Setting setting = Setting.getInstance(this);
        //获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        setting.setScreenWidth(dm.widthPixels);
        setting.setScreenHeight(dm.heightPixels);
    }

    /**
     * Closes the loading dialog, tells the gallery which album to show through a PhotoCursorEvent,
     * then moves the pager to tabIndex.
     */
    private void showPhotoFragment(Uri uri, int tabIndex) {
        loading.dismiss();
        if (uri != null) {
            String path = FileUtils.getRealFilePath(SelectPhotoActivity.this, uri);
            File file = new File(path);
            // The album is matched by the photo's parent folder name: for
            // /storage/DCIM/Camera/a.jpg the name compared against bucket names is "Camera".
            String parentPath = file.getParent();
            File file2 = new File(parentPath);
            String dirName = file2.getName();
            PhotoUpImageBucket photoUpImageBucket = null;
            for (int i = 0; i < mAlbumsAdapter.getCount(); i++) {
                PhotoUpImageBucket data = (PhotoUpImageBucket) mAlbumsAdapter.getItem(i);
                if (data.getBucketName().equals(dirName)) {
                    // Also scrolls the popup list to the matched album.
                    listView.setSelection(i);
                    photoUpImageBucket = data;
                    break;
                }
            }
            // The title uses the folder name even when no bucket matched, and the event then
            // carries a null bucket.
            mAlbumTitle.setText(dirName);
            PhotoCursorEvent cursorEvent = new PhotoCursorEvent();
            cursorEvent.setImageBucket(photoUpImageBucket);
            EventBus.getDefault().post(cursorEvent);
        } else {
            // With no uri the first bucket is used; a null or empty list leaves the title
            // unchanged and posts no event.
            if (mBucketList != null && mBucketList.size() > 0) {
                PhotoUpImageBucket photoUpImageBucket = mBucketList.get(0);
                if (photoUpImageBucket != null) {
                    PhotoCursorEvent event = new PhotoCursorEvent();
                    event.setImageBucket(photoUpImageBucket);
                    mAlbumTitle.setText(photoUpImageBucket.getBucketName());
                    EventBus.getDefault().post(event);
                }
            }
        }
        // Runs on both branches, so the page switches even when no event was posted.
        viewpager.setCurrentItem(tabIndex);
    }

    /**
     * 处理剪切图片
     * @param imgPath
     */
    private void gotoClip(String imgPath) {
        // Request code 4 here; onActivityResult checks the result code instead, which
        // ClipAvatarActivity also sets to 4.
        Intent intent = new Intent();
        intent.setClass(this, ClipAvatarActivity.class);
        intent.putExtra("com.sylalin.app.intent.extra.multialbum.data",imgPath);
        startActivityForResult(intent, 4);
    }
    /**
     * 处理剪切图片返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 4 is handled: the clip screen's intent with its "path" extra is passed
        // straight on to this activity's caller. Any other result leaves the picker open.
        switch (resultCode) {
            case 4:
                setResult(4, data);
                this.finish();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnclose) {
            this.finish();
        } else if (id == R.id.ll_top_title) {
            // Tapping the album title toggles the popup.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                showPopupWindow();
            }
        } else if (id == R.id.btnsure) {
            // The dialog shown here is dismissed in onResume, including when the picker returns
            // from the clip screen.
            showLoading();
            /*
            处理多张图片选择
             */
            if (type == 1) {
                // The selection is read on the main thread; after a one-second delay a new thread
                // decodes and saves each photo, keeping that work off the UI thread.
                selectList = photoSelectFragment.getSelectList();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                        for (String photoPath : selectList) {
                            compressPhoto(photoPath);
                        }

                        Intent _intent = new Intent();
                        Bundle _bundle = new Bundle();
                        _bundle.putStringArrayList("photos", compressPath);
                        _intent.putExtras(_bundle);
                        // Result code 8 marks a multi-photo result; setResult and finish are
                        // called from the worker thread.
                        setResult(8, _intent);
                        finish();
                            }
                        }).start();
                    }
                }, 1000);

            } else {
                // The button is disabled before submitting so another tap cannot start a second
                // crop; onResume enables it again.
                btnsure.setClickable(false);
                btnsure.setEnabled(false);
                // submit runs only when ClickUtils.isFastClick() returns false; otherwise the
                // button stays disabled until the next onResume.
                if (!ClickUtils.isFastClick()) {
                    L.d("clickable: " + btnsure.isClickable() + "  enabled: " + btnsure.isEnabled());
                    submit();
                }
            }
        }
    }

    /**
     * Decodes the whole file, re-saves it through ImageUtils.saveMyBitmap and adds the new path to
     * compressPath. A file that fails to decode or runs out of memory is skipped, so the list can
     * hold fewer paths than were selected. Calls are serialized on this activity.
     */
    public synchronized void compressPhoto(String photoPath) {
        L.d("---compressPhoto---" + photoPath);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(photoPath);
        } catch (OutOfMemoryError e) {
            bitmap = null;
        }
        if (bitmap == null) {
            return;
        }
        String _photoPath = ImageUtils.saveMyBitmap(bitmap, getApplicationContext());
        compressPath.add(_photoPath);
        L.d("---compressPhoto---111---" + _photoPath);
        // Recycled only after the copy is saved, freeing the decoded pixels before the next photo.
        bitmap.recycle();
    }

    /**
     * 头像页面点击确定后，若界面不被关闭，而是进入了下一页
     * 此时按钮的状态还是disabled，则需要onResume中使其可点击
     */
    @Override
    public void onResume() {
        super.onResume();
        btnsure.setClickable(true);
        btnsure.setEnabled(true);
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        dismissLoading();
    }

    /**
     * Crops on a worker thread, then acts on mType: "avatar" opens the clip screen with the
     * cropped path, "sign" and "message" return it with code 5, and the two registration types
     * with codes 6 and 7. Any other mType sends no result and leaves the screen open.
     */
    private void submit() {
        final PhotoSelectFragment fragment = (PhotoSelectFragment) fragmentList.get(0);
        // A one-element array lets the anonymous Runnable assign the path, since captured locals
        // must be final; it stays "" if the fragment is null.
        final String[] path = {""};
        final Intent intent = new Intent();
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (fragment != null)  {
                    path[0] = fragment.cropImage();
                    // The path travels in this extra for the results with codes 5, 6 and 7; the
                    // avatar branch passes it to gotoClip instead.
                    intent.putExtra("com.sylalin.app.intent.extra.multialbum.imagepath", path[0]);
                }

                switch (mType) {
                    case "avatar":
                        gotoClip(path[0]);
                        break;
                    case "sign":
                    case "message":
                        setResult(5, intent);
                        finish();
                        break;
                    case "regist_img_frist":
                        setResult(6, intent);
                        finish();
                        break;
                    case "regist_img_second":
                        setResult(7, intent);
                        finish();
                        break;
                }
            }
        }).start();
    }

    public class txListener implements View.OnClickListener {
        /**
         * Page to open; 1 also sets the static isTakePhoto flag.
         */
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            if (index == 1) {
                isTakePhoto = true;
            }
            viewpager.setCurrentItem(index);
        }
    }

    /**
     * Slides the cursor under the selected page and switches label colours and top-bar content.
     * Each page step moves the cursor by one = offset * 2.5 + bmpW: with offset 240 and bmpW 60
     * that is 660 px, so going from page 0 to 1 animates from x 0 to x 660.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * 价值2.5个ICON的偏移量
         */
        private int one = (int) (offset * 2.5) + bmpW;

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // The start uses the previous page's position, so currIndex must be read before the
            // next line overwrites it.
            Animation animation = new TranslateAnimation(currIndex * one, arg0 * one, 0f, 0f);
            currIndex = arg0;// 记录选中页卡编号
            animation.setFillAfter(true);// true:动画执行完毕之后动画在最终位置不会消失
            animation.setDuration(200);
            cursor.startAnimation(animation);// 启动动画
            // The gallery page shows the confirm button and the album title that opens the popup;
            // the camera page hides both and shows a plain title.
            switch (arg0) {
                case 0:
                    photos.setTextColor(getResources().getColor(
                            R.color.selctphotocurrentcolor));
                    takephoto.setTextColor(getResources().getColor(
                            R.color.white));
                    btnsure.setVisibility(View.VISIBLE);
                    mTopTitleLayout.setVisibility(View.VISIBLE);
                    selectPhotoTitle.setVisibility(View.GONE);
                    break;
                case 1:
                    photos.setTextColor(getResources().getColor(
                            R.color.white));
                    takephoto.setTextColor(getResources().getColor(
                            R.color.selctphotocurrentcolor));
                    btnsure.setVisibility(View.INVISIBLE);
                    mTopTitleLayout.setVisibility(View.GONE);
                    selectPhotoTitle.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows come from mAlbumsAdapter, so each item is a PhotoUpImageBucket; choosing one posts
        // it to the gallery, updates the title and closes the popup.
        PhotoUpImageBucket photoUpImageBucket = (PhotoUpImageBucket) parent.getItemAtPosition(position);
        if (photoUpImageBucket != null) {
            PhotoCursorEvent event = new PhotoCursorEvent();
            event.setImageBucket(photoUpImageBucket);
            mAlbumTitle.setText(photoUpImageBucket.getBucketName());
            EventBus.getDefault().post(event);
            popupWindow.dismiss();
        }
    }

    private void initPopuWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_albums_photo, null);
        listView = (ListView) view.findViewById(R.id.ll_albums);
        listView.setOnItemClickListener(this);
        mAlbumsAdapter = new AlbumsAdapter(this);
        listView.setAdapter(mAlbumsAdapter);

        // The popup fills the screen and is anchored below the title layout by showPopupWindow.
        popupWindow = new PopupWindow(view
                , ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT
        );
        // 设置外部可点击
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置好后这个很重要，因为很多事件都需要它。比如按返回键dismiss
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 重要
        popupWindow.setAnimationStyle(R.style.album_popwindow_anim_style);
    }

    private void showPopupWindow() {
        popupWindow.showAsDropDown(mTopTitleLayout);
    }
}
