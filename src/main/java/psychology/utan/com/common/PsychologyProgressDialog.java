package psychology.utan.com.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 心理模块统一的加载对话框
 */
public class PsychologyProgressDialog {

    public static ProgressDialog create(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }
}
