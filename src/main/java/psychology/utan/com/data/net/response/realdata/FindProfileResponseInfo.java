/*
 * Read-only profile payload for a user: ids, names, avatar, sex, text descriptions, a count and a
 * price. It offers getters only, so nothing here changes it once filled.
 */
package psychology.utan.com.data.net.response.realdata;

public class FindProfileResponseInfo {
    private long userid;
    private String avatar;
    private String realname;
    private String nickname;
    /**
     * Sex is an int code, and no mapping for its values is given here.
     */
    private int sex;
    private String signature;
    private String intro;
    private long number;
    private String price;
    private String levelIntro;
    private String ryun_token;

    public String getSignature() {
        return signature;
    }

    public long getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRealname() {
        return realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getIntro() {
        return intro;
    }

    public String getLevelIntro() {
        return levelIntro;
    }

    public String getPrice() {
        return price;
    }

    public long getNumber() {
        return number;
    }
}
