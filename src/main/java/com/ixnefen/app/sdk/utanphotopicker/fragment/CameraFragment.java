package com.ixnefen.app.sdk.utanphotopicker.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnefen.app.sdk.utanphotopicker.activity.SelectPhotoActivity;
import com.ixnefen.app.sdk.utanphotopicker.event.ChangePhotoFragmentEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 拍照页卡：切到本页时打开系统相机，照片直接写入MediaStore，拍完通知切回相册并选中该照片
 */
public class CameraFragment extends BaseFragment {

    private static final int REQUEST_TAKE_PHOTO = 1;
    private Uri photoUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setGravity(Gravity.CENTER);
        view.setText("点击拍照");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && SelectPhotoActivity.isTakePhoto && getActivity() != null) {
            SelectPhotoActivity.isTakePhoto = false;
            takePhoto();
        }
    }

    private void takePhoto() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, String.valueOf(System.currentTimeMillis()));
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        photoUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO && photoUri != null) {
            if (resultCode == Activity.RESULT_OK) {
                EventBus.getDefault().post(new ChangePhotoFragmentEvent(photoUri));
            } else {
                getActivity().getContentResolver().delete(photoUri, null, null);
            }
            photoUri = null;
        }
    }
}
