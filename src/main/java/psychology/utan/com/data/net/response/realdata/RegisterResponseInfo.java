/*
 * Account data for a user: auth token, ids, profile fields, a newborn flag and an expert marker.
 * Only token, userid and avatar have setters.
 */
package psychology.utan.com.data.net.response.realdata;

public class RegisterResponseInfo {
    String token;
    long userid;
    String signature;
    String avatar;
    /**
     * This is an int code, whereas SessionStartResponseInfo keeps newborn as a String.
     */
    int newborn;
    String ryun_token;
    String nickname;
    int sex;
    /**
     * isExperts() returns this field directly, and it defaults to false when unset.
     */
    boolean isExperts;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isExperts() {
        return isExperts;
    }

    public int getNewborn() {
        return newborn;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRyun_token() {
        return ryun_token;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
