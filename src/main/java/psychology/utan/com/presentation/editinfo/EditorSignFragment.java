/*
 * Lets the user edit the personal signature. loadData fills the text box from AuthInfo and wires
 * the back and 保存 buttons on the top bar. Saving a non-blank signature sends
 * UserRequest.updateSignature while a progress dialog shows. On service success, the returned user
 * info replaces the cached auth info under KEY_AUTH_INFO before the fragment pops back.
 */
package psychology.utan.com.presentation.editinfo;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivelor.unity_base_dev_helper.ask.engine.UnifyNetRequestManager;
import com.mivelor.unity_base_dev_helper.dev_utils.android.UtilsToast;

import org.apache.commons.lang3.StringUtils;

import psychology.utan.com.R;
import psychology.utan.com.common.BindDynamicContainerBaseFragment;
import psychology.utan.com.common.PsychologyProgressDialog;
import psychology.utan.com.data.AuthInfo;
import psychology.utan.com.data.cache.CacheManager;
import psychology.utan.com.data.net.listener.PsychologyResponseWhenFailedForToast;
import psychology.utan.com.data.net.request.impl.UserRequest;
import psychology.utan.com.data.net.response.realdata.EditUserInfoResponseInfo;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.widget.SimpleTopbarLayoutView;

/**
 * Fragment 描述：编辑个性签名
 */
public class EditorSignFragment extends BindDynamicContainerBaseFragment
{
    private SimpleTopbarLayoutView topbarFragEditorSign;
    private EditText edtFragEditorSignature;
    private ProgressDialog progressDialog;


    @Override
    public int getRootLayoutId()
    {
        return R.layout.frag_editor_sign;
    }

    @Override
    public void analysisRootView(View rootView)
    {
        // The casts require frag_editor_sign to declare these ids with these widget types.
        topbarFragEditorSign = (SimpleTopbarLayoutView) generateView(R.id.topbarFragEditorSign);
        edtFragEditorSignature = (EditText) generateView(R.id.edtFragEditorSignature);
    }

    @Override
    public void loadData()
    {
        //region Topbar
        topbarFragEditorSign.addLeft(topbarFragEditorSign.createImageView(R.drawable.button_back_blue)
                , new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        getCurActivity().backUpFragmentOrFinishActivity();
                    }
                });
        topbarFragEditorSign.addCenter(topbarFragEditorSign.createTextview("个性签名"));
        // saveTextview is kept only so it can be passed to addRight.
        final TextView saveTextview = topbarFragEditorSign.createRightTextview("保存");
        topbarFragEditorSign.addRight(saveTextview, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final String editedSignature = edtFragEditorSignature.getText().toString();
                // Blank or whitespace-only input is refused with a toast, so a signature cannot be
                // cleared from this screen.
                if (StringUtils.isBlank(editedSignature))
                    UtilsToast.show("请输入签名");
                else
                {
                    // Shown before the request is queued and dismissed in onAnalyzeCompletion
                    // below.
                    progressDialog = PsychologyProgressDialog.create(getCurActivity());
                    progressDialog.show();
                    UnifyNetRequestManager.getRequestManagerInstance().addRequest(UserRequest.updateSignature(editedSignature), new PsychologyResponseWhenFailedForToast<EditUserInfoResponseInfo>()
                    {
                        @Override
                        protected void onServiceSuccess(EditUserInfoResponseInfo testResponse)
                        {
                            // AuthInfo is rebuilt from the server reply, so the cache holds the
                            // signature the server returned.
                            CacheManager.getIns().put("KEY_AUTH_INFO", AuthInfo.createAuthInfo(testResponse));
                            getCurActivity().backUpFragment();
                        }

                        // Unlike the nickname and sex editors, this one closes the dialog in
                        // onAnalyzeCompletion, and this override does not call the base method.
                        @Override
                        public void onAnalyzeCompletion()
                        {
                            progressDialog.dismiss();
                        }
                    });
                }

            }
        });

        //endregion

        edtFragEditorSignature.setText(DomainManager.getInstance().getAuthInfo().getSignature());
    }
}
