/*
 * Cache that keeps nothing. Every method returns null, so get always misses and the results of put
 * and clean cannot be chained.
 */
package psychology.utan.com.data.cache.impl;

import psychology.utan.com.data.cache.ICache;

public class PsychologyFileCache implements ICache{

    @Override
    public ICache put(String KEY, Object result) {
        return null;
    }

    @Override
    public <T> T get(String KEY, Class<T> clz) {
        return null;
    }

    @Override
    public ICache clean(String KEY) {
        return null;
    }
}
