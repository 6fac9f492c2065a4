/*
 * Persistent cache that stores each value in shared preferences as a Gson JSON string and converts
 * it back to the requested class on read. The constructor initialises the preference helper with
 * the application context. That must happen before any put, get or clean.
 */
package psychology.utan.com.data.cache.impl;

import android.app.Application;

import com.mivelor.unity_base_dev_helper.dev_utils.android.UtilsSharedPreferences;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.javabean.UtilsGsonJavaBean;

import org.apache.commons.lang3.StringUtils;

import psychology.utan.com.data.cache.ICache;

public class ShardPerferenceCache implements ICache{

    private final UtilsLog lg = UtilsLog.getLogger(ShardPerferenceCache.class);
    public ShardPerferenceCache(Application appContext) {
        UtilsSharedPreferences.initParam(appContext);
    }

    @Override
    public ICache put(String KEY, Object result) {
        // A null value is skipped, which leaves any earlier entry under KEY in place.
        if(null != result){
            // commit writes synchronously before returning.
            UtilsSharedPreferences.getInstance().put(KEY, new UtilsGsonJavaBean().convergeObj2Str(result)).commit();
        }
        return this;
    }

    @Override
    public ICache clean(String KEY) {
        lg.e("提交数据成功："+UtilsSharedPreferences.getInstance().remove(KEY).commit());
        return this;
    }

    @Override
    public <T> T get(String KEY, Class<T> clz) {
        // A missing key defaults to the empty string, and the blank check below turns that into a
        // null result.
        String valueStr = UtilsSharedPreferences.getInstance().getValueThroughKey(KEY, "");
        T result = null;
        if(StringUtils.isNotBlank(valueStr)){
            result = new UtilsGsonJavaBean().convergeStr2Obj(valueStr, clz);
        }
        return result;
    }
}
