package psychology.utan.com.common.helper;

/**
 * 解析支付宝PayTask.pay返回的结果串: resultStatus={..};memo={..};result={..}
 */
public class AliPayResult {
    private String resultStatus;

    public AliPayResult(String rawPayResult) {
        if (rawPayResult == null) {
            return;
        }
        for (String resultParam : rawPayResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    /**
     * 9000 支付成功, 8000 支付结果确认中, 其它为失败
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
