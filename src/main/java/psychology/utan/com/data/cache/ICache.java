package psychology.utan.com.data.cache;

/**
 * Keyed cache contract. put and clean return the cache so calls can be chained.
 */
public interface ICache {
    public ICache put(String KEY, Object result);
    public <T> T get(String KEY, Class<T> clz);
    public ICache clean(String KEY);
}
