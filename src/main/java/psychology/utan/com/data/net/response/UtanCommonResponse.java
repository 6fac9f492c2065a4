/*
 * Generic envelope for a server reply that pairs a status, request method and message with a typed
 * payload T, plus web-view cookie details held in two nested holder classes. From outside, only
 * the message and the payload can be read.
 */
package psychology.utan.com.data.net.response;

import java.util.List;

public class UtanCommonResponse<T> {
    int status;
    String requestMethod;
    String msg;
    ResponseWebPartInfo webview;
    /**
     * The generic argument fixes the payload type for each use, so one envelope class serves every
     * reply shape.
     */
    private T data;

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Holds the cookie values and the cookieDomain list. It is private and static, so it needs no
     * outer instance.
     */
    private static class ResponseWebPartInfo {
        private ResponseWebCookiesPartInfo cookies;
        private List<String> cookieDomain;

        public ResponseWebCookiesPartInfo getCookies() {
            return cookies;
        }

        public void setCookies(ResponseWebCookiesPartInfo cookies) {
            this.cookies = cookies;
        }

        public List<String> getCookieDomain() {
            return cookieDomain;
        }

        public void setCookieDomain(List<String> cookieDomain) {
            this.cookieDomain = cookieDomain;
        }
    }

    private static class ResponseWebCookiesPartInfo {
        private String YR_APP_N;
        private String YR_APP_S;
        /**
         * This cookie value is a long, unlike the two String values beside it.
         */
        private long YR_App_V;

        public String getYR_APP_N() {
            return YR_APP_N;
        }

        public void setYR_APP_N(String YR_APP_N) {
            this.YR_APP_N = YR_APP_N;
        }

        public String getYR_APP_S() {
            return YR_APP_S;
        }

        public void setYR_APP_S(String YR_APP_S) {
            this.YR_APP_S = YR_APP_S;
        }

        public long getYR_App_V() {
            return YR_App_V;
        }

        public void setYR_App_V(long YR_App_V) {
            this.YR_App_V = YR_App_V;
        }
    }
}
