/*
 * Single app-wide cache that sends every write and removal to both an in-memory map and shared
 * preferences, while reads come from shared preferences alone. The instance is built eagerly when
 * the class loads. The constructor asks AppHelper for the application context, so that context
 * must already be set the first time CacheManager is touched.
 */
package psychology.utan.com.data.cache;

import com.mivelor.unity_base_dev_helper.comn_helper.AppHelper;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import psychology.utan.com.data.cache.impl.PsychologyMemoryCache;
import psychology.utan.com.data.cache.impl.ShardPerferenceCache;

public class CacheManager implements ICache {
    private static final CacheManager ins = new CacheManager();
    private final UtilsLog lg = UtilsLog.getLogger(CacheManager.class).setInVisiable();
    private PsychologyMemoryCache mPsychologyMemoryCache;
    private ShardPerferenceCache mShardPerferenceCache;

    private CacheManager() {
        mPsychologyMemoryCache = new PsychologyMemoryCache();
        mShardPerferenceCache = new ShardPerferenceCache(AppHelper.getInstance().getAppContext());
    }

    public static CacheManager getIns() {
        return ins;
    }

    @Override
    public ICache put(String KEY, Object value) {
        // The memory write runs first. A null value is rejected by the concurrent map before the
        // preference write is reached.
        mPsychologyMemoryCache.put(KEY, value);
        mShardPerferenceCache.put(KEY, value);
        return this;
    }

    @Override
    public ICache clean(String KEY) {
        mPsychologyMemoryCache.clean(KEY);
        mShardPerferenceCache.clean(KEY);
        return this;
    }

    @Override
    public <T> T get(String KEY, Class<T> clz) {
        StringBuilder sb = new StringBuilder("load path with key:").append(KEY).append(" from ");
        T result = null;
        if (null == result) {
            sb.append("\n    mPsychologyMemoryCache");
            // The lookup reads only the preference store and never consults the memory cache.
            // Values therefore round-trip through Gson JSON and come back as newly built objects.
            result = mShardPerferenceCache.get(KEY, clz);
        }
        if (null == result) {
            sb.append("\n    mShardPerferenceCache");
        }
        sb.append("\n with success:").append(result != null);
        lg.e(sb.toString());
        return result;
    }
}
