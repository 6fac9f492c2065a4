/*
 * Pairs a CropperView preview of one photo, on top, with a grid of the current album's photos
 * below it. An album arrives as a PhotoCursorEvent on the main thread; it fills the
 * AlbumItemAdapter, and its first photo is previewed. Tapping a cell previews and highlights that
 * photo and scrolls it to the top of the grid, while a ChangePhotoFragmentEvent previews any given
 * URI. The preview decodes the image, rescales it so its longer side is 1280 pixels and hands it
 * to the cropper; cropImage saves the current crop as a JPEG and returns its path. setChooseType
 * and setSelectMax take effect only if called before onCreateView, because initView copies them
 * into the adapter once.
 */
package com.ixnefen.app.sdk.utanphotopicker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixnefen.app.sdk.utanphotopicker.AlbumData;
import com.ixnefen.app.sdk.utanphotopicker.PhotoUpImageBucket;
import com.ixnefen.app.sdk.utanphotopicker.R;
import com.ixnefen.app.sdk.utanphotopicker.adapter.AlbumItemAdapter;
import com.ixnefen.app.sdk.utanphotopicker.adapter.PhotosCursorAdapter;
import com.ixnefen.app.sdk.utanphotopicker.event.ChangePhotoFragmentEvent;
import com.ixnefen.app.sdk.utanphotopicker.event.PhotoCursorEvent;
import com.ixnefen.app.sdk.utanphotopicker.utils.FileUtils;
import com.ixnefen.app.sdk.utanphotopicker.utils.ImageUtils;
import com.ixnefen.app.sdk.utanphotopicker.utils.UtanPhotos;
import com.ixnefen.app.sdk.utanphotopicker.view.CropperView;
import com.ixnefen.app.sdk.utanphotopicker.view.PhotoUpImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoSelectFragment extends BaseFragment implements
        View.OnClickListener,PhotosCursorAdapter.SelectFristPhotoLinstener,
        AlbumItemAdapter.OnChooseFinishListener {
    /**
     * Request code checked in onActivityResult for a camera capture into mPhotoFile.
     */
    static final int FORM_CAMERA = 2;
    public static final int FROM_EDIT = 3;//来自相册
    public static final int FROM_CLIP = 4;//从剪切跳转
    public static final int FROM_MESSAGE = 5;//从添加消息跳转
    public static final int FROM_REGISTER_IMG_FRIST = 6;//注册图片，获得第一张回传
    public static final int FROM_REGISTER_IMG_SECOND = 7;//注册图片,获得第二张回传
    public static final int FROM_MORE_CHOOSE=8;// 从更多图片选择返回

    private CropperView mImageView;
    private View mSeparationView;
    /**
     * Target file of a camera capture; it is deleted if the capture did not succeed.
     */
    private File mPhotoFile;
    private FrameLayout mTopLayout;
    private ImageView mSnapBtnView;
    /**
     * Bitmap currently shown in the cropper, already rescaled by setBitmapView.
     */
    private Bitmap mBitmap;
    /**
     * Source of the preview; cropImage reads it back when the view is at minimum scale.
     */
    private Uri currentUri;
    static final int LOADER_PHOTOS_EXTERNAL = 1;
    private PhotoUpImageBucket photoUpImageBucket;
    private AlbumItemAdapter adapter;
    private ArrayList<PhotoUpImageItem> selectImages;
    private GridView   mGvPhotos;
    private final ArrayList<AlbumData> mAlbums = new ArrayList<>();
    private List<PhotoUpImageBucket> mLists;

    public void setChooseType(int type){
        this.type=type;
    }
    public void setSelectMax(int size){
        this.size=size;
    }
    /**
     * Reused by getSelectList, so each call refills the same list instance and returns it.
     */
    ArrayList<String> selectPhoto = new ArrayList<>();
    public ArrayList<String> getSelectList(){
        selectPhoto.clear();
        // Copies the adapter's checked paths in the order they were checked.
        selectPhoto.addAll(adapter.getMoreSelectedList());
        return  selectPhoto;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_album_photo_select, container, false);
        initView(contentView);
        return contentView;
    }
    private Handler   mHandler=new Handler();
    private int type=0;
    private int size=9;
    private  void initView(final View view) {
        mTopLayout = (FrameLayout) view.findViewById(R.id.top_frame);
        mImageView = (CropperView) view.findViewById(R.id.imageview);
        mSnapBtnView = (ImageView) view.findViewById(R.id.snap_button);
        mSnapBtnView.setOnClickListener(this);

        mGvPhotos = (GridView) view.findViewById(R.id.gv_photos);
        adapter = new AlbumItemAdapter(getActivity());
        mGvPhotos.setAdapter(adapter);
        // Type and max are read only here, so later setter calls do not reach the adapter.
        adapter.setSelectTye(type);
        adapter.setSelectMaxSize(size);
        adapter.setOnChooseFinishListener(this);
        mSeparationView = view.findViewById(R.id.view_separation_line);
        mGvPhotos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
              switch (event.getAction()){
                  case MotionEvent.ACTION_UP:

                      // A release above the grid's top edge gives a negative y relative to the
                      // grid and hides the preview area; returning false lets the grid still
                      // scroll normally.
                      if(event.getY()<0){
                          mTopLayout.setVisibility(View.GONE);
                      }
                      break;
              }
                return false;
            }
        });
        mGvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Taps are ignored until an album has arrived.
                if(photoUpImageBucket!=null){
                    if(mTopLayout.getVisibility()!=View.VISIBLE){
                        mTopLayout.setVisibility(View.VISIBLE);
                    }
                    mSelectPosition=position;
                    // The bucket's list is the one given to the adapter, so grid position and list
                    // index match.
                    setBitmapView(Uri.parse("file://"+photoUpImageBucket.getImageList().get(position).getImagePath()));
                    adapter.addSelectView(photoUpImageBucket.getImageList().get(position));
                    mGvPhotos.setSelection(position);
                    adapter.notifyDataSetChanged();
                    mGvPhotos.requestFocus();
                    mFristPosition=mGvPhotos.getFirstVisiblePosition();
                    // Scrolls the tapped cell to the top of the grid over 100 ms.
                    mGvPhotos.smoothScrollToPositionFromTop(position,0,100);
                    // When the tapped cell is more than 4 positions from the first visible one,
                    // the same scroll runs again after 500 ms; with the first visible row at 0, a
                    // tap on row 12 gives a gap of 12 and repeats the scroll, while a tap on row 3
                    // does not.
                    if(Math.abs(mFristPosition-position)>4){//距离大于4 时
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mFristPosition=mGvPhotos.getFirstVisiblePosition();
                                mGvPhotos.smoothScrollToPositionFromTop(position,0,100);
                            }
                        },500);
                    }

                }
            }
        });
        mGvPhotos.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private int mFristPosition=0;
    private int mSelectPosition=0;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoCursorEvent event) {
        // Replaces the adapter data, then highlights and previews the first photo; an empty album
        // only clears the grid.
        photoUpImageBucket=event.getImageBucket();
         adapter.addAlbumDatas(photoUpImageBucket.getImageList());
        if(photoUpImageBucket.getImageList().size()>0) {
            adapter.addSelectView(photoUpImageBucket.getImageList().get(0));
        }
        adapter.notifyDataSetChanged();
        if(photoUpImageBucket.getImageList()!=null&&photoUpImageBucket.getImageList().size()>0) {
            setBitmapView(Uri.parse("file://"+photoUpImageBucket.getImageList().get(0).getImagePath()));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangePhotoFragmentEvent event) {
        final Uri uri=event.getPhotoUri();
        // Posting runs the work in a later main-thread message, outside the event dispatch.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mGvPhotos.setSelection(0);
                // Resets the grid to its first row before previewing the given URI.
                mGvPhotos.smoothScrollToPositionFromTop(0,0);
                adapter.notifyDataSetChanged();
                setBitmapView(uri,false);
            }
        });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FORM_CAMERA: {
                // Clears the reference in both cases and removes the file only when the result is
                // not RESULT_OK.
                if (mPhotoFile != null) {
                    if (resultCode != Activity.RESULT_OK) {
                        mPhotoFile.delete();
                    }
                    mPhotoFile = null;
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.snap_button){
            snapImage();
        }
    }

    private void snapImage() {
        // Calls the cropper's cropToCenter at minimum scale and its fitToCenter otherwise.
        if (mImageView.isMinScale()) {
            mImageView.cropToCenter();
        } else {
            mImageView.fitToCenter();
        }
    }

    private void setBitmapView(Uri uri){
        setBitmapView(uri,true);
    }

    /**
     * Shows the preview area, decodes the URI and puts the rescaled bitmap into the cropper; any
     * exception is printed and the method returns.
     */
    private void setBitmapView(Uri uri,boolean showSnap){
         currentUri = uri;
        if(mTopLayout.getVisibility()!=View.VISIBLE){
            mTopLayout.setVisibility(View.VISIBLE);
        }

        try {
            mBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);

            if (mBitmap.getWidth() == mBitmap.getHeight()) {
                mSnapBtnView.setVisibility(View.GONE);
            }else {
                mSnapBtnView.setVisibility(View.VISIBLE);
            }

            int maxP = Math.max(mBitmap.getWidth(), mBitmap.getHeight());
            // Factor that brings the longer side to 1280: a 4000x3000 photo gives 3.125 and
            // becomes 1280x960, while a 640-pixel one gives 0.5 and is enlarged to 1280.
            final float scale1280 = maxP / 1280f;
            // Max zoom is twice the view width over 1280, for example 1080*2/1280 = 1.6875; before
            // the first layout the width is 0, so the value is set on the next pre-draw, and the
            // listener removes itself so it runs once.
            if (mImageView.getWidth() != 0) {
                mImageView.setMaxZoom(mImageView.getWidth() * 2 / 1280f);
            } else {
                final ViewTreeObserver vto = mImageView.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        mImageView.setMaxZoom(mImageView.getWidth() * 2 / 1280f);
                        return true;
                    }
                });
            }
            mBitmap = Bitmap.createScaledBitmap(mBitmap, (int) (mBitmap.getWidth() / scale1280), (int) (mBitmap.getHeight() / scale1280), true);
            mImageView.release();
            mImageView.setImageBitmap(mBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * At minimum scale the whole image is loaded again from currentUri through ImageUtils;
     * otherwise the cropper's cropped area is used. The result goes to a JPEG named by the current
     * millisecond time under FileUtils.getSDAccessPath.
     */
    public String cropImage() {
        Bitmap bitmap= null;
        if (mImageView.isMinScale()) {
            bitmap = ImageUtils.attachResizedImage(getActivity(), currentUri);
        } else {
            bitmap = mImageView.getCroppedBitmap();
        }
        // Stays empty when no bitmap was produced, so callers can test for an empty path.
        String photoPath = "";
        if(bitmap!=null){
            try {
                photoPath = FileUtils.getSDAccessPath(getActivity())+"/" + System.currentTimeMillis() + ".jpg";
                ImageUtils.saveEditImage(bitmap, photoPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return photoPath;
    }

    @Override
    public void selectFristPhoto(final UtanPhotos photos) {
        if(photos!=null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                setBitmapView(photos.getOriginalPhotoUri());
                }
            });
        }
    }

    @Override
    public void onSelect(int size) {
        Toast.makeText(getContext(),"选择完成,最多可选"+size+"张",Toast.LENGTH_SHORT).show();
    }
}
