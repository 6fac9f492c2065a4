package psychology.utan.com.data.net.response.realdata;

public class LoginResponseInfo {
    String token;
    long userid;
    String signature;
    String avatar;
    int newborn;
    String ryun_token;
    String nickname;
    int sex;
    boolean isExperts;

    public String getAvatar() {
        return avatar;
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

    public long getUserid() {
        return userid;
    }
}
