/*
 * Builds the request that creates a payment order, with requestMethod "order.create". The two
 * public factories differ only in the order_from and payFrom codes they pass to one private
 * builder. The user id is read from the stored auth info.
 */
package psychology.utan.com.data.net.request.impl;

import com.mivelor.unity_base_dev_helper.ask.request.UnifyBaseRequest;

import psychology.utan.com.data.net.request.PsychologyRequest;
import psychology.utan.com.domain.DomainManager;

/****************************************************************************
 * 订单请求的实现类
 ***************************************************************************/
public class OrderRequest extends PsychologyRequest {

    //支付宝和微信订单的创建
    private final static String create = "create";

    public OrderRequest(String jobUrl) {
        super(jobUrl);
    }


    /**
     * Reads the user id from DomainManager's auth info, so it needs that info to be present.
     * real_total is formatted by String.valueOf(double), so 30 becomes "30.0".
     */
    private static UnifyBaseRequest createOrder(double orderMoney, String orderFrom, String payFrom) {
        return new OrderRequest(create)
                .addParams("userid", String.valueOf(DomainManager.getInstance().getAuthInfo().getUserid()))
                .addParams("real_total", String.valueOf(orderMoney))
                .addParams("order_from", orderFrom)
                .addParams("payFrom", payFrom);
    }

    /*
    获取支付宝支付的订单号
     */
    public static UnifyBaseRequest createAliPayRequest(double orderMoney) {
        // Alipay orders send order_from "alipay" with payFrom "2".
        return createOrder(orderMoney, "alipay", "2");
    }

    /*
    获取微信支付的订单号
     */
    public static UnifyBaseRequest createWeChatPayRequest(double orderMoney) {
        // WeChat orders send order_from "weipay" with payFrom "1". This is the opposite code to
        // Alipay.
        return createOrder(orderMoney, "weipay", "1");
    }



    @Override
    public String getPrefix() {
        return "order.";
    }

}
