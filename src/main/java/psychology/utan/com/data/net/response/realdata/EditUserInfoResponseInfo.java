package psychology.utan.com.data.net.response.realdata;

public class EditUserInfoResponseInfo {
    String nickname;
    String avatar;
    String signature;
    int sex;
    boolean isExperts;
    int newborn;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public int getSex() {
        return sex;
    }

    public boolean isExperts() {
        return isExperts;
    }

    public int getNewborn() {
        return newborn;
    }
}
