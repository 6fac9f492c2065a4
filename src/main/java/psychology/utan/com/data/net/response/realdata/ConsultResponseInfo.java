package psychology.utan.com.data.net.response.realdata;

/**
 * 随机搜索到的咨询专家
 */
public class ConsultResponseInfo {
    private long userid;
    private String realname;
    private String intro;
    private String price;
    private long length;

    public long getUserid() {
        return userid;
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

    public long getLength() {
        return length;
    }
}
