package psychology.utan.com;

import android.view.View;
import android.widget.TextView;

import psychology.utan.com.common.BindDynamicContainerBaseFragment;
import psychology.utan.com.widget.SimpleTopbarLayoutView;

/**
 * 用户协议页面
 */
public class AgreeFragment extends BindDynamicContainerBaseFragment {
    private SimpleTopbarLayoutView topbarFragAgree;
    private TextView tvFragAgreeContent;

    private static final String agreeContent = "优谈开心用户协议\n\n"
            + "一、欢迎使用优谈开心。注册即表示您已阅读并同意本协议。\n\n"
            + "二、您应提供真实、准确的注册信息,并妥善保管账号和密码,账号下的一切行为由您本人负责。\n\n"
            + "三、心理咨询服务由平台认证的咨询专家提供,按专家公布的价格和时长计费,费用从账户余额中扣除。\n\n"
            + "四、我们对您的个人信息和咨询内容严格保密,法律法规另有规定的除外。\n\n"
            + "五、心理咨询不能代替医疗诊断和治疗;如遇紧急情况,请立即联系专业医疗机构。\n\n"
            + "六、禁止利用本平台发布违法、骚扰或侵害他人权益的内容,否则平台有权停止服务。\n\n"
            + "七、本协议的修改将在应用内公布,继续使用即视为接受修改后的协议。";

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_agree;
    }

    @Override
    public void analysisRootView(View rootView) {
        topbarFragAgree = (SimpleTopbarLayoutView) generateView(R.id.topbarFragAgree);
        tvFragAgreeContent = (TextView) generateView(R.id.tvFragAgreeContent);
    }

    @Override
    public void loadData() {
        topbarFragAgree.addLeft(topbarFragAgree.createImageView(R.drawable.button_back_blue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCurActivity().backUpFragmentOrFinishActivity();
            }
        });
        topbarFragAgree.addCenter(topbarFragAgree.createTextview("优谈开心协议"));
        tvFragAgreeContent.setText(agreeContent);
    }
}
