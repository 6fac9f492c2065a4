package psychology.utan.com.presentation.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 只显示一条消息和"确定"按钮的对话框;设置了TargetFragment时,点击确定后以RESULT_OK回调它的onActivityResult
 */
public class JustAlertDialogFragment extends DialogFragment {
    private static final String MessageKey = "JustAlertDialogFragmentMessageKey";

    public static <T extends JustAlertDialogFragment> T create(T dialogFragment, String message) {
        Bundle arguments = new Bundle();
        arguments.putString(MessageKey, message);
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments() != null ? getArguments().getString(MessageKey) : null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getTargetFragment() != null) {
                            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
                        }
                    }
                })
                .create();
    }
}
