/*
 * Lets the user edit the nickname. loadData fills the text box from AuthInfo and wires the back
 * and 保存 buttons on the top bar. Saving a non-blank name sends UserRequest.updateName while a
 * progress dialog shows. On service success, the returned user info replaces the cached auth info
 * under KEY_AUTH_INFO and the fragment pops back.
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
 * Fragment 描述：编辑昵称
 */
public class EditorNickNameFragment extends BindDynamicContainerBaseFragment
{
    private SimpleTopbarLayoutView topbarFragEditorNickName;
    private EditText edtFragEditorNickName;
    private ProgressDialog progressDialog;


    @Override
    public int getRootLayoutId()
    {
        return R.layout.frag_editor_nickname;
    }

    @Override
    public void analysisRootView(View rootView)
    {
        // The casts require frag_editor_nickname to declare these ids with these widget types.
        topbarFragEditorNickName = (SimpleTopbarLayoutView) generateView(R.id.topbarFragEditorNickName);
        edtFragEditorNickName = (EditText) generateView(R.id.edtFragEditorNickName);
    }

    @Override
    public void loadData()
    {
        //region Topbar
        topbarFragEditorNickName.addLeft(topbarFragEditorNickName.createImageView(R.drawable.button_back_blue)
                , new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        getCurActivity().backUpFragmentOrFinishActivity();
                    }
                });
        topbarFragEditorNickName.addCenter(topbarFragEditorNickName.createTextview("修改姓名"));
        final TextView rightTextview = topbarFragEditorNickName.createRightTextview("保存");
        topbarFragEditorNickName.addRight(rightTextview, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final String edtedName = edtFragEditorNickName.getText().toString();
                // isBlank rejects an empty or whitespace-only name, such as "  ", with a toast,
                // and no request is sent.
                if (StringUtils.isBlank(edtedName))
                    UtilsToast.show("姓名不允许为空");
                else
                {
                    // Shown before the request is queued and dismissed in onAnalyzeBegin below.
                    progressDialog = PsychologyProgressDialog.create(getCurActivity());
                    progressDialog.show();
                    UnifyNetRequestManager.getRequestManagerInstance().addRequest(UserRequest.updateName(edtedName), new PsychologyResponseWhenFailedForToast<EditUserInfoResponseInfo>()
                    {
                        @Override
                        protected void onServiceSuccess(EditUserInfoResponseInfo testResponse)
                        {
                            // AuthInfo is rebuilt from the server reply, not from the typed text,
                            // so the cache holds what the server returned.
                            CacheManager.getIns().put("KEY_AUTH_INFO", AuthInfo.createAuthInfo(testResponse));
                            getCurActivity().backUpFragment();
                        }

                        @Override
                        public void onAnalyzeBegin()
                        {
                            // The base behaviour runs first, and only then is the dialog
                            // dismissed.
                            super.onAnalyzeBegin();
                            progressDialog.dismiss();
                        }
                    });
                }

            }
        });

        //endregion

        edtFragEditorNickName.setText(DomainManager.getInstance().getAuthInfo().getNickname());
    }
}
