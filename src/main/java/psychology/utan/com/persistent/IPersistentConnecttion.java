package psychology.utan.com.persistent;

/**
 *
 * 长链接管理相关类长链接
 */
public interface IPersistentConnecttion {
    /**
     * 开启长连接
     */
    void startConnecttion();
}
