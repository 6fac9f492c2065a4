package psychology.utan.com.data.net.response.realdata;

/**
 * 找回密码成功后返回的数据(客户端不使用其中的字段)
 */
public class ForgetPwdResponseInfo {
}
