/*
 * Builds consultation requests, whose requestMethod values all begin with "zixun.". Its only
 * factory starts a consultation for the given user id. The common headers and token come from the
 * base constructor.
 */
package psychology.utan.com.data.net.request.impl;

import com.mivelor.unity_base_dev_helper.ask.request.UnifyBaseRequest;

import psychology.utan.com.data.net.request.PsychologyRequest;

/****************************************************************************
 * 咨询请求的实现类
 ***************************************************************************/
public class ConsultRequest extends PsychologyRequest {

    //获得开启会话
    private final static String start = "start";


    public ConsultRequest(String jobUrl) {
        super(jobUrl);
    }

    /*
     开启会话
     */
    public static UnifyBaseRequest findRandomConsult(long userId) {
        // For example, userId 42 gives requestMethod "zixun.start" and userid "42".
        return new ConsultRequest(start)
                .addParams("userid", String.valueOf(userId));
    }


    @Override
    public String getPrefix() {
        return "zixun.";
    }

}
