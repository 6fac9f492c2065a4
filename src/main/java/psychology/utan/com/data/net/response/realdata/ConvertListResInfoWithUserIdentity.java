package psychology.utan.com.data.net.response.realdata;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 对话列表中的一条对话:服务器返回的对方用户信息 + 本地保存的最后一条消息、时间和未读数
 */
@DatabaseTable(tableName = "tb_conversation_list")
public class ConvertListResInfoWithUserIdentity {
    @DatabaseField(id = true, columnName = "userid")
    private long userid;
    @DatabaseField(columnName = "nickname")
    private String nickname;
    @DatabaseField(columnName = "avatar")
    private String avatar;
    @DatabaseField(columnName = "intro")
    private String intro;
    @DatabaseField(columnName = "length")
    private long length;
    @DatabaseField(columnName = "price")
    private String price;
    @DatabaseField(columnName = "content")
    private String content;
    @DatabaseField(columnName = "time")
    private long time;
    @DatabaseField(columnName = "unRead")
    private long unRead;

    public ConvertListResInfoWithUserIdentity() {
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public long getUnRead() {
        return unRead;
    }

    public void setUnRead(long unRead) {
        this.unRead = unRead;
    }
}
