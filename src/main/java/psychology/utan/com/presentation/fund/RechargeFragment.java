/*
 * Runs the recharge screen: it shows the user's balance, lets them pick one of three amounts and a
 * payment channel, and starts an Alipay or WeChat payment. Each time the screen resumes it
 * refetches the balance and stores it in the auth cache, and the label then shows the cached
 * value. Pressing the pay button works out the amount, then calls aliPay or weChatPay. Each of
 * those first asks the server to create an order, then passes the returned payment data to the
 * matching SDK. The progressDialog field and the pay button's enabled state are shared by all
 * these flows.
 */
package psychology.utan.com.presentation.fund;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.mivelor.unity_base_dev_helper.ask.engine.UnifyNetRequestManager;
import com.mivelor.unity_base_dev_helper.ask.request.UnifyBaseRequest;
import com.mivelor.unity_base_dev_helper.comn_helper.ActivityUnityStackManager;
import com.mivelor.unity_base_dev_helper.dev_utils.android.UtilsToast;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import psychology.utan.com.R;
import psychology.utan.com.common.BindDynamicContainerBaseFragment;
import psychology.utan.com.common.PsychologyProgressDialog;
import psychology.utan.com.common.UtilsTest;
import psychology.utan.com.common.helper.AliPayResult;
import psychology.utan.com.common.utils.UtilsAuth;
import psychology.utan.com.data.net.listener.PsychologyResponseWhenFailedForToast;
import psychology.utan.com.data.net.request.impl.OrderRequest;
import psychology.utan.com.data.net.request.impl.UserRequest;
import psychology.utan.com.data.net.response.realdata.AliPayResponseInfo;
import psychology.utan.com.data.net.response.realdata.FindProvacyResponseInfo;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.presentation.dialog.JustAlertDialogFragment;
import psychology.utan.com.widget.SimpleTopbarLayoutView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 充值页面
 */
public class RechargeFragment extends BindDynamicContainerBaseFragment implements View.OnClickListener {

    private final UtilsLog lg = UtilsLog.getLogger(RechargeFragment.class);
    private SimpleTopbarLayoutView topbarFragRecharge;
    private TextView tvFragRechargeGoto;
    /**
     * Every request (balance refresh, Alipay order, WeChat order) creates a new dialog and stores
     * it here, and its callback dismisses whichever dialog the field holds at that moment.
     */
    private ProgressDialog progressDialog;
    private TextView tvFragRechargeMyAmmount;
    private RadioButton rbtnFragRechargeAliPayType;

    private RadioButton rbtnFragRechargeWeChatPayType;
    private RadioButton rbtnFragRecharge_100;
    private RadioButton rbtnFragRecharge_200;
    private RadioButton rbtnFragRecharge_500;
    /**
     * Created anew on each WeChat payment attempt and kept in a field so the order callback can
     * register the app and send the request on the same instance.
     */
    private IWXAPI weChatApi; // IWXAPI 是第三方app和微信通信的openapi接口
    /**
     * When onActivityResult gets RESULT_OK with this request code, it closes the hosting activity.
     */
    public static final int RequestCode_Recharge_Success = 0;

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_recharge;
    }

    /* 分析xml布局资源 */
    @Override
    public void analysisRootView(View rootView) {
        // These lookups fill the fields that loadData, addListener and onResume use, so they must
        // run before those methods.
        tvFragRechargeGoto = (TextView) generateView(R.id.tvFragRechargeGoto);
        topbarFragRecharge = (SimpleTopbarLayoutView) generateView(R.id.topbarFragRecharge);
        tvFragRechargeMyAmmount = (TextView) generateView(R.id.tvFragRechargeMyAmmount);
        rbtnFragRechargeAliPayType = (RadioButton) generateView(R.id.rbtnFragRechargeAliPayType);
        rbtnFragRechargeWeChatPayType = (RadioButton) generateView(R.id.rbtnFragRechargeWeChatPayType);
        rbtnFragRecharge_100 = (RadioButton) generateView(R.id.rbtnFragRecharge_100);
        rbtnFragRecharge_200 = (RadioButton) generateView(R.id.rbtnFragRecharge_200);
        rbtnFragRecharge_500 = (RadioButton) generateView(R.id.rbtnFragRecharge_500);
    }

    @Override
    public void loadData() {
        /* 初始化标题布局 */
        topbarFragRecharge.addLeft(topbarFragRecharge.createImageView(R.drawable.button_back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the fragment back stack, or finishes the activity when nothing is left to
                // pop.
                getCurActivity().backUpFragmentOrFinishActivity();
            }
        });
        TextView tvTitle = topbarFragRecharge.createTextview("我的账户");
        tvTitle.setTextColor(Color.WHITE);
        topbarFragRecharge.addCenter(tvTitle);
        TextView tvRightMenu = topbarFragRecharge.createRightTextview("充值消费记录");
        tvRightMenu.setTextColor(Color.WHITE);
        topbarFragRecharge.addRight(tvRightMenu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCurActivity().enterFragment(new CapitalHistoryFragment());
            }
        });
        // These labels must match the amounts onClick assigns to the same buttons (30, 60 and
        // 120), or users are charged a sum other than the one shown.
        rbtnFragRecharge_100.setText("￥30");
        rbtnFragRecharge_200.setText("￥60");
        rbtnFragRecharge_500.setText("￥120");
    }

    @Override
    public void addListener() {
        tvFragRechargeGoto.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        lg.e("设置允许用户充值");
        // Re-enabled here because the WeChat flow disables the button and never turns it back on
        // itself. Returning to this screen from the other app is what makes it clickable again.
        tvFragRechargeGoto.setEnabled(true);
        progressDialog = PsychologyProgressDialog.create(getCurActivity());
        progressDialog.show();
        // The balance fetch runs on every resume. On success the server's balance is written to
        // the auth cache, and the label then reads it back from DomainManager.
        UnifyNetRequestManager.getRequestManagerInstance().addRequest(UserRequest.findPrivacy(),
                new PsychologyResponseWhenFailedForToast<FindProvacyResponseInfo>() {
            @Override
            protected void onServiceSuccess(FindProvacyResponseInfo successInfo) {
                // 及时更新缓存
                UtilsAuth.modifyUserBalance(Double.valueOf(successInfo.getBalance()));
            }

            @Override
            public void onAnalyzeBegin() {
                // The spinner is dismissed once the response starts being analysed, before the
                // success or failure callbacks run.
                progressDialog.dismiss();
            }

            @Override
            public void onAnalyzeCompletion() {
                // Reads from the cache rather than from the response, so on failure the label
                // still shows the last known balance.
                tvFragRechargeMyAmmount.setText("" + DomainManager.getInstance().getAuthInfo().getBalance());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tvFragRechargeGoto:
            // 点击立即支付按钮
            lg.e("点击立即支付按钮");
            // -1 marks "no amount chosen". The checks go in order, and the first checked button
            // wins; for example, if only the middle button is checked, the amount is 60.0.
            double orderMonry = -1;
            if (rbtnFragRecharge_100.isChecked()) {
                orderMonry = 30.00;
            } else if (rbtnFragRecharge_200.isChecked()) {
                orderMonry = 60.00d;
            } else if (rbtnFragRecharge_500.isChecked()) {
                orderMonry = 120.00d;
            }
            lg.e("充值金额为：" + orderMonry);
            // The amount is checked before the channel. Any state other than Alipay checked,
            // including neither button checked, falls through to WeChat.
            if (orderMonry > 0) {
                if (rbtnFragRechargeAliPayType.isChecked()) {
                    // 支付宝支付
                    aliPay(orderMonry);
                } else {
                    // 微信支付
                    weChatPay(orderMonry);
                }
            } else {
                // 未选择金额则提示
                UtilsToast.show("请先选择充值金额");
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, whatever their request code.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
            case RequestCode_Recharge_Success:
                lg.e("接收到RechargeSuccessDialogFragment的回调");
                // The activity is closed only if it is on top of the app's activity stack.
                ActivityUnityStackManager.getIns().finishActivityIfTop(getCurActivity());
                break;
            default:
                break;
            }
        }
    }

    /**
     * 支付宝支付
     */
    private void aliPay(double orderMoney) {
        // The order is requested only once the Alipay client check passes, so no server order is
        // created when the client is missing.
        if (!UtilsTest.checkAliPayInstalled(getCurActivity())) {
            UtilsToast.show("请安装支付宝客户端");
        } else {
            progressDialog = PsychologyProgressDialog.create(getCurActivity());
            progressDialog.show();
            UnifyNetRequestManager.getRequestManagerInstance().addRequest(OrderRequest.createAliPayRequest(orderMoney),
                    new PsychologyResponseWhenFailedForToast<AliPayResponseInfo>() {
                @Override
                public void onAnalyzeCompletion() {
                    super.onAnalyzeCompletion();
                    progressDialog.dismiss();
                }

                @Override
                protected void onServiceSuccess(AliPayResponseInfo successInfo) {
                    // Disabled so a second tap cannot create another order while the SDK payment
                    // is in progress. Both the result mapping and the error handler turn it back
                    // on.
                    tvFragRechargeGoto.setEnabled(false);
                    // Observable.just emits when subscribed, and observeOn(io) moves the blocking
                    // PayTask.pay call off the main thread. The second observeOn moves back to the
                    // main thread before the dialogs and the button are touched.
                    Observable.just(successInfo.getPayData()).observeOn(Schedulers.io()).map(new Func1<String, String>() {
                        @Override
                        public String call(String s) {
                            PayTask aliPayTask = new PayTask(getCurActivity());
                            return aliPayTask.pay(s, true);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).map(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String aliPayStrResult) {
                            // Parses the raw string the SDK returns and takes its result status.
                            AliPayResult aliPayResult = new AliPayResult(aliPayStrResult);
                            // 返回状态码
                            if (TextUtils.equals(aliPayResult.getResultStatus(), "9000")) {
                                lg.e("支付成功");
                                JustAlertDialogFragment.create(new JustAlertDialogFragment(), "恭喜您，充值成功")
                                        .show(getFragmentManager(), JustAlertDialogFragment.class.getSimpleName());
                            } else if (TextUtils.equals(aliPayResult.getResultStatus(), "8000")) {
                                lg.e("支付异常，信息为：8000");
                                JustAlertDialogFragment.create(new JustAlertDialogFragment(), "充值失败，请重试")
                                        .show(getFragmentManager(), JustAlertDialogFragment.class.getSimpleName());
                            } else {
                                lg.e("充值失败");
                                JustAlertDialogFragment.create(new JustAlertDialogFragment(), "充值失败，请重试")
                                        .show(getFragmentManager(), JustAlertDialogFragment.class.getSimpleName());
                            }
                            // Runs after every status branch, so the button is usable again
                            // whatever the outcome.
                            tvFragRechargeGoto.setEnabled(true);
                            // The returned Boolean is not used: the success subscriber does
                            // nothing with it, so null is passed on.
                            return null;
                        }
                    }).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Handles exceptions from either map stage, including a failure inside
                            // PayTask.pay. It restores the button and shows a toast instead of a
                            // dialog.
                            tvFragRechargeGoto.setEnabled(true);
                            UtilsToast.show("充值失败，请重试");
                        }
                    });

                }
            });

        }
    }

    /**
     * *****************************************************************************************************************
     * 微信支付
     * ******************************************************************************************************************
     */
    private void weChatPay(double orderMonry) {
        weChatApi = WXAPIFactory.createWXAPI(getCurActivity(), null);
        // Payment needs the WeChat client to be installed and to support the API; if either check
        // fails, no order is requested.
        boolean sIsWXAppInstalledAndSupported = weChatApi.isWXAppInstalled() && weChatApi.isWXAppSupportAPI();
        if (!sIsWXAppInstalledAndSupported) {
            UtilsToast.show("请安装微信客户端");
        } else {
            progressDialog = PsychologyProgressDialog.create(getCurActivity());
            progressDialog.show();
            UnifyBaseRequest orderRequest = OrderRequest.createWeChatPayRequest(orderMonry);
            UnifyNetRequestManager.getRequestManagerInstance().addRequest(orderRequest,
                    new PsychologyResponseWhenFailedForToast<WeChatPayInfo>() {
                @Override
                public void onAnalyzeCompletion() {
                    super.onAnalyzeCompletion();
                    progressDialog.dismiss();
                }

                @Override
                protected void onServiceSuccess(WeChatPayInfo successInfo) {
                    // Only enabled again by onResume; this flow has no result callback that
                    // re-enables it.
                    tvFragRechargeGoto.setEnabled(false);
                    PayReq weChatPayRequest = new PayReq();
                    weChatPayRequest.appId = successInfo.payData.getAppid();
                    weChatPayRequest.partnerId = successInfo.payData.getPartnerid();
                    weChatPayRequest.prepayId = successInfo.payData.getPrepayid();
                    // This value is fixed here, unlike the other fields, which all come from the
                    // server's payData.
                    weChatPayRequest.packageValue = "Sign=WXPay";
                    weChatPayRequest.nonceStr = successInfo.payData.getNoncestr();
                    weChatPayRequest.timeStamp = successInfo.payData.getTimestamp();
                    weChatPayRequest.sign = successInfo.payData.getSign();
                    // checkArgs only writes its result to the log; the request below is sent
                    // whether it returns true or false.
                    lg.e("校验微信支付相关参数通过：" + checkArgs(weChatPayRequest));
                    // The app is registered with the appid the server returned just before sending
                    // the request, so both use the same id.
                    weChatApi.registerApp(successInfo.payData.getAppid());
                    weChatApi.sendReq(weChatPayRequest);
                }
            });
        }
    }

    /**
     * Response type for the WeChat order request; its single payData object supplies all the
     * PayReq fields except packageValue.
     */
    static class WeChatPayInfo {
        WeChatPayData payData;
    }

    /**
     * Holds the server-issued values for a WeChat payment as plain strings; the getters are read
     * only when the PayReq is built.
     */
    static class WeChatPayData {
        String appid;
        String noncestr;
        String partnerid;
        String prepayid;
        String sign;
        String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first missing or empty one, logging
     * which one it was. For example, a null prepayId logs "invalid prepayId" and returns false,
     * even if nonceStr is also empty.
     */
    public boolean checkArgs(PayReq weChatPayRequest) {
        if (weChatPayRequest.appId == null || weChatPayRequest.appId.length() == 0) {
            lg.e("MicroMsg.PaySdk.PayReq", "checkArgs fail, invalid appId");
            return false;
        } else if (weChatPayRequest.partnerId == null || weChatPayRequest.partnerId.length() == 0) {
            lg.e("MicroMsg.PaySdk.PayReq", "checkArgs fail, invalid partnerId");
            return false;
        } else if (weChatPayRequest.prepayId == null || weChatPayRequest.prepayId.length() == 0) {
            lg.e("MicroMsg.PaySdk.PayReq", "checkArgs fail, invalid prepayId");
            return false;
        } else if (weChatPayRequest.nonceStr == null || weChatPayRequest.nonceStr.length() == 0) {
            lg.e("MicroMsg.PaySdk.PayReq", "checkArgs fail, invalid nonceStr");
            return false;
        } else if (weChatPayRequest.timeStamp == null || weChatPayRequest.timeStamp.length() == 0) {
            lg.e("MicroMsg.PaySdk.PayReq", "checkArgs fail, invalid timeStamp");
            return false;
        } else if (weChatPayRequest.packageValue == null || weChatPayRequest.packageValue.length() == 0) {
            lg.e("MicroMsg.PaySdk.PayReq", "checkArgs fail, invalid packageValue");
            return false;
        } else if (weChatPayRequest.sign == null || weChatPayRequest.sign.length() == 0) {
            lg.e("MicroMsg.PaySdk.PayReq", "checkArgs fail, invalid sign");
            return false;
        } else if (weChatPayRequest.extData != null && weChatPayRequest.extData.length() > 1024) {
            lg.e("MicroMsg.PaySdk.PayReq", "checkArgs fail, extData length too long");
            return false;
        }
        // Reached only when all seven required fields are non-empty and any extData is within the
        // limit.
        return true;
    }
}
