/*
 * In-process cache backed by a concurrent map. Entries live only as long as the process, and
 * several threads may read and write at once.
 */
package psychology.utan.com.data.cache.impl;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import psychology.utan.com.data.cache.ICache;

public class PsychologyMemoryCache implements ICache {
    private ConcurrentMap<String, Object> memoryCacheMap = new ConcurrentHashMap<>();

    @Override
    public ICache put(String KEY, Object o) {
        // Neither KEY nor o may be null, because ConcurrentHashMap throws NullPointerException for
        // a null key or value.
        memoryCacheMap.put(KEY, o);
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(String KEY, Class<T> clz) {
        // The cast is unchecked and clz is ignored, so a wrong type surfaces only where the caller
        // uses the result.
        return (T) (memoryCacheMap.get(KEY));
    }

    @Override
    public ICache clean(String KEY) {
        memoryCacheMap.remove(KEY);
        return this;
    }
}
