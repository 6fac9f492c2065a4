package com.ixnefen.common.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixnefen.psychology.R;
import com.ixnefen.psychology.service.UpdateService;

import java.io.File;

/**
 * 应用中用到的对话框
 */
public class UtanAlertDialog {

    /** 拍照的 requestCode */
    private static final int REQUEST_CAMERA = 0;
    /** 从相册选择的 requestCode */
    private static final int REQUEST_GALLERY = 1;

    /**
     * 版本更新提示，确定后启动 UpdateService 下载 apkUrl
     */
    public static void showUpdateDiaLog(final Activity activity, final String apkUrl, String content) {
        final Dialog dialog = createOkCancelDialog(activity, "发现新版本", content, "立即更新", "以后再说");
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(activity, UpdateService.class);
                intent.putExtra("apkUrl", apkUrl);
                activity.startService(intent);
            }
        });
        dialog.show();
    }

    /**
     * 退出提示，确定后关闭 activity（首页 onDestroy 中退出应用）
     */
    public static void showExitDialog(final Activity activity) {
        final Dialog dialog = createOkCancelDialog(activity, "提示", "确定要退出吗？", "退出", "取消");
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * 选择图片：拍照保存到 folder + fileName（requestCode 0），或从相册选择（requestCode 1）
     */
    public static void getPhoto(final Activity activity, final String folder, final String fileName) {
        new AlertDialog.Builder(activity).setTitle("选择图片")
                .setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(folder, fileName)));
                            activity.startActivityForResult(intent, REQUEST_CAMERA);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            activity.startActivityForResult(intent, REQUEST_GALLERY);
                        }
                    }
                }).show();
    }

    /**
     * okcanceldialog 布局的对话框，取消按钮关闭对话框
     */
    private static Dialog createOkCancelDialog(Activity activity, String title, String message, String ok,
            String cancel) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.okcanceldialog);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        ((Button) dialog.findViewById(R.id.ok)).setText(ok);
        ((Button) dialog.findViewById(R.id.cancel)).setText(cancel);
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
