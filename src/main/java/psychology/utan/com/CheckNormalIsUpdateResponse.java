package psychology.utan.com;

/**
 * 检查更新返回的数据包(data部分)
 */
public class CheckNormalIsUpdateResponse {
    String updateTitle;
    String updateContent;
    String appUpdateUrl;

    public String getUpdateTitle() {
        return updateTitle;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getAppUpdateUrl() {
        return appUpdateUrl;
    }
}
