/*
 * Holds one process-wide slot for the app's persistent connection behind an eagerly created
 * singleton. Callers install an IPersistentConnecttion through the chainable setter and fetch it
 * later; the getter returns null until something has been set.
 */
package psychology.utan.com.persistent;

/**
 * 注意：PersistentCoreManager的作用只是作为获取长链接的中间单例
 * 客户端可以根据当前运行的app以及长链接选择展开不同的设置,进行长链接的开启以及监听
 */

public class PersistentCoreManager {
    /**
     * 唯一单例
     */
    public static PersistentCoreManager instance = new PersistentCoreManager();

    public static PersistentCoreManager getInstance() {
        return PersistentCoreManager.instance;
    }

    /**
     * 应用当前的持久连接【并非稳定】
     */
    private IPersistentConnecttion mPersistentConnecttion;

    public IPersistentConnecttion getPersistentConnecttion() {
        return this.mPersistentConnecttion;
    }

    /**
     * 根据不同的应用和识别号码实例化不同的持久化连接
     */
    public PersistentCoreManager setPersistentConnecttion(IPersistentConnecttion mPersistentConnecttion) {
        this.mPersistentConnecttion = mPersistentConnecttion;
        // Returning the manager lets setup chain straight into getPersistentConnecttion().
        return this;
    }
}
