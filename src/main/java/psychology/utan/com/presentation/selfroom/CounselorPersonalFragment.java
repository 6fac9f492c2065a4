/*
 * Shows a counselor's profile page for the user id held by the hosting PersonalCenterActivity.
 * After analysisRootView binds the views, loadData adds the top-bar buttons and opens a progress
 * dialog. It then sends one findProfile request for that id. On success the listener fills the
 * avatar, name, gender icon, level intro, intro and price from the response. The dialog is closed
 * when response analysis begins.
 */
package psychology.utan.com.presentation.selfroom;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivelor.unity_base_dev_helper.ask.engine.UnifyNetRequestManager;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import psychology.utan.com.R;
import psychology.utan.com.common.BindDynamicContainerBaseFragment;
import psychology.utan.com.common.GlideRequestListener;
import psychology.utan.com.common.PsychologyProgressDialog;
import psychology.utan.com.common.UtanPsychologyFragmentContainerActivity;
import psychology.utan.com.data.net.listener.PsychologyResponseWhenFailedForToast;
import psychology.utan.com.data.net.request.impl.UserRequest;
import psychology.utan.com.data.net.response.realdata.FindProfileResponseInfo;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.enums.Sex;
import psychology.utan.com.presentation.setting.SettingFragment;
import psychology.utan.com.widget.SimpleTopbarLayoutView;

public class CounselorPersonalFragment extends BindDynamicContainerBaseFragment {
    private SimpleTopbarLayoutView topbarFragCounselorPersonal;
    private ImageView imgFragCounselorPersonalAvatar;
    private ImageView imgFragCounselorPersonalSex;
    private TextView tvFragCounselorPersonalNick;
    private TextView tvFragCounselorPersonalPrice;
    private TextView tvFragCounselorPersonalGoodOn;
    private TextView tvFragCounselorPersonallevelIntro;
    private UtilsLog lg = UtilsLog.getLogger(CounselorPersonalFragment.class);
    /**
     * Created in loadData and dismissed in the listener's onAnalyzeBegin, so it covers only the
     * single profile request.
     */
    private ProgressDialog progressDialog;

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_counselor_personal;
    }

    @Override
    public void analysisRootView(View rootView) {
        topbarFragCounselorPersonal = (SimpleTopbarLayoutView) generateView(R.id.topbarFragCounselorPersonal);
        imgFragCounselorPersonalAvatar = (ImageView) generateView(R.id.imgFragCounselorPersonalAvatar);
        imgFragCounselorPersonalSex = (ImageView) generateView(R.id.imgFragCounselorPersonalSex);
        tvFragCounselorPersonalNick = (TextView) generateView(R.id.tvFragCounselorPersonalNick);
        tvFragCounselorPersonalGoodOn = (TextView) generateView(R.id.tvFragCounselorPersonalGoodOn);
        tvFragCounselorPersonalPrice = (TextView) generateView(R.id.tvFragCounselorPersonalPrice);
        tvFragCounselorPersonallevelIntro = (TextView) generateView(R.id.tvFragCounselorPersonallevelIntro);
    }

    @Override
    public void loadData() {
        progressDialog = PsychologyProgressDialog.create(getCurActivity());
        topbarFragCounselorPersonal.addLeft(topbarFragCounselorPersonal.createImageView(R.drawable.button_back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCurActivity().backUpFragmentOrFinishActivity();
            }
        });
        // The settings button is added only when the logged-in account's id matches the id being
        // displayed, that is, when the counselor is viewing their own page.
        if (DomainManager.getInstance().getAuthInfo().getUserid() == getCurActivity().getUserId_2()) {
            topbarFragCounselorPersonal.addRight(topbarFragCounselorPersonal.createImageView(R.mipmap.button_setting), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtanPsychologyFragmentContainerActivity.instantiateFragment(getCurActivity(), SettingFragment.class, null);
                }
            });

        }
        // Shown just before the request is queued so the dialog spans the whole network wait.
        progressDialog.show();
        UnifyNetRequestManager.getRequestManagerInstance().addRequest(UserRequest.findProfile(getCurActivity().getUserId_2()), new PsychologyResponseWhenFailedForToast<FindProfileResponseInfo>() {
            @Override
            protected void onServiceSuccess(FindProfileResponseInfo successInfo) {
                lg.e("查询到的专家", successInfo);
                // The placeholder head image stays visible until the avatar URL loads, or stays
                // for good if loading fails.
                Glide.with(getCurActivity()).load(successInfo.getAvatar()).listener(new GlideRequestListener())
                        .placeholder(R.mipmap.pic_head_130).into(imgFragCounselorPersonalAvatar);
                tvFragCounselorPersonalNick.setText(successInfo.getRealname());
                // Sex.getSex maps the raw sex value from the response to the enum, and each of the
                // three constants picks its own gender icon.
                switch (Sex.getSex(successInfo.getSex())) {
                    case Men:
                        imgFragCounselorPersonalSex.setImageResource(R.mipmap.icon_gender_man);
                        break;
                    case Women:
                        imgFragCounselorPersonalSex.setImageResource(R.mipmap.icon_gender_women);
                        break;
                    case UnKnown:
                        imgFragCounselorPersonalSex.setImageResource(R.mipmap.icon_gender_guess);
                        break;
                }
                tvFragCounselorPersonallevelIntro.setText(successInfo.getLevelIntro());
                tvFragCounselorPersonalGoodOn.setText(successInfo.getIntro());
                tvFragCounselorPersonalPrice.setText(successInfo.getPrice());
            }

            @Override
            public void onAnalyzeBegin() {
                super.onAnalyzeBegin();
                // The dialog is closed in onAnalyzeBegin rather than in onServiceSuccess, so
                // closing it does not depend on the success path; super runs first so the base
                // listener's handling is kept.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public PersonalCenterActivity getCurActivity() {
        // Narrows the host to PersonalCenterActivity so getUserId_2 is reachable; the cast fails
        // if this fragment is hosted by any other activity.
        return (PersonalCenterActivity) super.getCurActivity();
    }
}
