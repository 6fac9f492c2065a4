/*
 * Lets the user pick a sex with three radio buttons. loadData checks the button that matches
 * AuthInfo and wires the top bar's back and 保存 buttons. Saving maps the checked button to a Sex
 * value and sends UserRequest.updateSex while a progress dialog shows. On service success it
 * stores the returned user info under KEY_AUTH_INFO and pops back.
 */
package psychology.utan.com.presentation.editinfo;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.RadioButton;

import com.mivelor.unity_base_dev_helper.ask.engine.UnifyNetRequestManager;

import psychology.utan.com.R;
import psychology.utan.com.common.BindDynamicContainerBaseFragment;
import psychology.utan.com.common.PsychologyProgressDialog;
import psychology.utan.com.data.AuthInfo;
import psychology.utan.com.data.cache.CacheManager;
import psychology.utan.com.data.net.listener.PsychologyResponseWhenFailedForToast;
import psychology.utan.com.data.net.request.impl.UserRequest;
import psychology.utan.com.data.net.response.realdata.EditUserInfoResponseInfo;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.enums.Sex;
import psychology.utan.com.widget.SimpleTopbarLayoutView;

/**
 * Fragment 描述：编辑性别
 */
public class EditorSexFragment extends BindDynamicContainerBaseFragment
{
    private SimpleTopbarLayoutView topbarFragEditorSex;
    private RadioButton rbtnFragEditorSexMan;
    private RadioButton rbtnFragEditorSexWomen;
    private RadioButton rbtnFragEditorSexGuess;
    private ProgressDialog progressDialog;


    @Override
    public int getRootLayoutId()
    {
        return R.layout.frag_editor_sex;
    }

    @Override
    public void analysisRootView(View rootView)
    {
        // The casts require frag_editor_sex to declare these ids with these widget types.
        topbarFragEditorSex = (SimpleTopbarLayoutView) generateView(R.id.topbarFragEditorSex);
        rbtnFragEditorSexMan = (RadioButton) generateView(R.id.rbtnFragEditorSexMan);
        rbtnFragEditorSexWomen = (RadioButton) generateView(R.id.rbtnFragEditorSexWomen);
        rbtnFragEditorSexGuess = (RadioButton) generateView(R.id.rbtnFragEditorSexGuess);
    }

    @Override
    public void loadData()
    {
        //region Topbar
        topbarFragEditorSex.addLeft(topbarFragEditorSex.createImageView(R.drawable.button_back_blue)
                , new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        getCurActivity().backUpFragmentOrFinishActivity();
                    }
                });
        topbarFragEditorSex.addCenter(topbarFragEditorSex.createTextview("性别"));
        topbarFragEditorSex.addRight(topbarFragEditorSex.createRightTextview("保存"), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Man is tested first, then Women; any other state, including the guess button or
                // nothing checked, maps to Sex.UnKnown. With only Women checked, the first test
                // fails and the second gives Sex.Women.
                Sex sex = rbtnFragEditorSexMan.isChecked() ? Sex.Men : rbtnFragEditorSexWomen.isChecked() ? Sex.Women : Sex.UnKnown;
                // Shown before the request is queued and dismissed in onAnalyzeBegin below.
                progressDialog = PsychologyProgressDialog.create(getCurActivity());
                progressDialog.show();
                UnifyNetRequestManager.getRequestManagerInstance().addRequest(UserRequest.updateSex(sex), new PsychologyResponseWhenFailedForToast<EditUserInfoResponseInfo>()
                {
                    @Override
                    protected void onServiceSuccess(EditUserInfoResponseInfo testResponse)
                    {
                        // AuthInfo is rebuilt from the server reply, so the cache holds the sex
                        // the server returned.
                        CacheManager.getIns().put("KEY_AUTH_INFO", AuthInfo.createAuthInfo(testResponse));
                        getCurActivity().backUpFragment();
                    }

                    @Override
                    public void onAnalyzeBegin()
                    {
                        // Here the dialog closes before the base onAnalyzeBegin runs, which is the
                        // reverse of the nickname editor.
                        progressDialog.dismiss();
                        super.onAnalyzeBegin();
                    }
                });
            }
        });
        //endregion

        switch (DomainManager.getInstance().getAuthInfo().getSex())
        {
            // Sex values other than these three leave every button unchecked, and the save handler
            // then reads that state as UnKnown.
            case Women:
                rbtnFragEditorSexWomen.setChecked(true);
                break;
            case Men:
                rbtnFragEditorSexMan.setChecked(true);
                break;
            case UnKnown:
                rbtnFragEditorSexGuess.setChecked(true);
                break;
        }
    }
}
