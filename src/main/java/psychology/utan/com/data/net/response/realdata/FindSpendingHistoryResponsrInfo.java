/*
 * One spending-history entry: counterpart name and avatar, a double amount, a price string and a
 * long timestamp.
 */
package psychology.utan.com.data.net.response.realdata;

public class FindSpendingHistoryResponsrInfo {
    String realname;
    /**
     * This is a double, while the experts list keeps number as a long.
     */
    double number;
    String price;
    long time;

    String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public double getNumber() {
        return number;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public String getPrice() {
        return price;
    }

    public String getRealname() {
        return realname;
    }

    public long getTime() {
        return time;
    }
}
