/*
 * Holds one entry of an experts list: identity, avatar, descriptions, price and counters. Setters
 * exist only for userid, avatar, length and number, so callers can change those after loading but
 * not the text fields.
 */
package psychology.utan.com.data.net.response.realdata;

public class ExpertsLsitResponseInfo {
    private long userid;
    private String realname;
    private String avatar;
    private String ceapLevelIntro;
    private String intro;
    private String ryun_token;
    private long length;
    /**
     * Price is kept as a String, so callers parse or format it themselves.
     */
    private String price;
    private long number;
    private boolean isExpert;
    private long realUserid;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getRealname() {
        return realname;
    }

    public String getIntro() {
        return intro;
    }

    public String getPrice() {
        return price;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }
}
