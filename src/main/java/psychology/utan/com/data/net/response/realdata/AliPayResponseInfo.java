/*
 * Payload holding one payData string, exposed read-only through its getter.
 */
package psychology.utan.com.data.net.response.realdata;

public class AliPayResponseInfo {
    String payData;

    public String getPayData() {
        return payData;
    }
}
