package psychology.utan.com.presentation.setting;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.mivelor.unity_base_dev_helper.ask.engine.UnifyNetRequestManager;
import com.mivelor.unity_base_dev_helper.comn_helper.ActivityUnityStackManager;
import com.mivelor.unity_base_dev_helper.dev_utils.android.UtilsToast;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import org.apache.commons.lang3.StringUtils;

import psychology.utan.com.CheckNormalIsUpdateResponse;
import psychology.utan.com.R;
import psychology.utan.com.common.BindDynamicContainerBaseFragment;
import psychology.utan.com.common.PsychologyProgressDialog;
import psychology.utan.com.data.net.listener.PsychologyResponseWhenFailedForToast;
import psychology.utan.com.data.net.request.impl.SystemRequest;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.presentation.selfroom.PersonalCenterActivity;
import psychology.utan.com.presentation.setting.view.ILoginOutView;
import psychology.utan.com.widget.SimpleTopbarLayoutView;

/**
 * 设置页面:检查更新、退出登录
 */
public class SettingFragment extends BindDynamicContainerBaseFragment implements View.OnClickListener, ILoginOutView {
    private final UtilsLog lg = UtilsLog.getLogger(SettingFragment.class);
    private SimpleTopbarLayoutView topbarFragSetting;
    private TextView tvFragSettingCheckUpdate;
    private TextView tvFragSettingLoginOut;
    private ProgressDialog progressDialog;

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_setting;
    }

    @Override
    public void analysisRootView(View rootView) {
        topbarFragSetting = (SimpleTopbarLayoutView) generateView(R.id.topbarFragSetting);
        tvFragSettingCheckUpdate = (TextView) generateView(R.id.tvFragSettingCheckUpdate);
        tvFragSettingLoginOut = (TextView) generateView(R.id.tvFragSettingLoginOut);
    }

    @Override
    public void addListener() {
        tvFragSettingCheckUpdate.setOnClickListener(this);
        tvFragSettingLoginOut.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        topbarFragSetting.addLeft(topbarFragSetting.createImageView(R.drawable.button_back_blue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCurActivity().backUpFragmentOrFinishActivity();
            }
        });
        topbarFragSetting.addCenter(topbarFragSetting.createTextview("设置"));
        progressDialog = PsychologyProgressDialog.create(getCurActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFragSettingCheckUpdate:
                progressDialog.show();
                //强制更新(status=-110)由监听基类弹框处理
                UnifyNetRequestManager.getRequestManagerInstance().addRequest(SystemRequest.checkUpdate(), new PsychologyResponseWhenFailedForToast<CheckNormalIsUpdateResponse>() {
                    @Override
                    protected void onServiceSuccess(CheckNormalIsUpdateResponse successInfo) {
                        lg.e("检查更新", successInfo.getAppUpdateUrl());
                        if (StringUtils.isBlank(successInfo.getAppUpdateUrl())) {
                            UtilsToast.show("已是最新版本");
                        } else {
                            forceUpdate(successInfo);
                        }
                    }

                    @Override
                    protected void onServiceSuccessWithoutResult() {
                        UtilsToast.show("已是最新版本");
                    }

                    @Override
                    public void onAnalyzeCompletion() {
                        progressDialog.dismiss();
                    }
                });
                break;
            case R.id.tvFragSettingLoginOut:
                DomainManager.getInstance().loginOut(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void showDialog() {
        progressDialog.show();
    }

    @Override
    public void hideDialog() {
        progressDialog.dismiss();
    }

    /**
     * 退出登录后关闭设置页和下面的个人中心
     */
    @Override
    public void loginOutSuccess() {
        ActivityUnityStackManager.getIns().finishActivityIfTop(getCurActivity());
        ActivityUnityStackManager.getIns().finishActivityAloneTarget(PersonalCenterActivity.class);
    }
}
