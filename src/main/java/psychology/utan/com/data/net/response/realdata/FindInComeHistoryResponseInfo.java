/*
 * Income record with an amount string, a long pay date and an int status code.
 */
package psychology.utan.com.data.net.response.realdata;

public class FindInComeHistoryResponseInfo {
    String real_total;
    long pay_date;
    int pay_status;

    public String getReal_total() {
        return real_total;
    }

    public long getPay_date() {
        return pay_date;
    }

    /**
     * True only when pay_status is 1; any other code, including 0, reads as not succeeded.
     */
    public boolean isPayStatusSucessed(){
        return pay_status == 1;
    }
}
