/*
 * Wraps one SharedPreferences file as a process-wide singleton. initParam stores a context and
 * file name in static fields, and the first getInstance() opens that file in private mode with a
 * single Editor. Later initParam calls do not reopen the file. put, remove and clear only stage
 * changes on the editor; nothing is saved until commit (synchronous) or commitAsyn, which calls
 * apply through reflection and falls back to commit. Reads go straight to the preferences, so
 * staged but uncommitted changes are not visible to them.
 */
package com.mivelor.unity_base_dev_helper.dev_utils.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.javabean.UtilsJavaBeanCaretaker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 不要将此Sp小组件用来做悬浮窗等容易变动和耗性能的功能(No)
 */
public class UtilsSharedPreferences {

    private static final UtilsLog lg = UtilsLog.getLogger(UtilsSharedPreferences.class).setInVisiable();
    /**
     * Created once and never replaced, so the first file name and mode stay in effect for the
     * whole process.
     */
    private static UtilsSharedPreferences instance = null;
    private static Context context = null;
    /**
     * Used when only initParam(Context) is called.
     */
    private static String PreferenceName = "Undefine_SharedPreferenceName";//默认名字
    private static SharedPreferences sharedPreferences = null;
    /**
     * One editor shared by every write, so changes staged from different callers are saved
     * together on the next commit.
     */
    private SharedPreferences.Editor editor = null;


    private UtilsSharedPreferences(Context context, String preName, int mode) {
        lg.e("SharePreference保存文件名：", preName);
        if (context == null) {
            throw new NullPointerException("Context can not be null");
        }
        sharedPreferences = context.getSharedPreferences(preName, mode);
        editor = sharedPreferences.edit();
    }

    private static UtilsSharedPreferences getInstance(Context context, String prefrenceName, int mode) {
        // Holding the class lock ensures that concurrent first calls create only one instance.
        synchronized (UtilsSharedPreferences.class) {
            if (instance == null) {
                instance = new UtilsSharedPreferences(context, prefrenceName, mode);
            }
        }
        return instance;
    }


    public static void initParam(Context _context) {
        context = _context;
    }

    public static void initParam(Context _context, String _PreferenceName) {
        context = _context;
        PreferenceName = _PreferenceName;
    }

    /**
     * initParam must run first; without a context this throws before any file is opened.
     */
    public static UtilsSharedPreferences getInstance() {
        if (context == null) {
            throw new NullPointerException("Context is null.Please setContext First");
        }
        return UtilsSharedPreferences.getInstance(context, PreferenceName, Context.MODE_PRIVATE);
    }


    public UtilsSharedPreferences put(String key, Object obj) {
        // Byte and Short are widened and stored as int, so reading them back needs an Integer
        // default. Other Number types, such as Double, are stored as strings through
        // UtilsJavaBeanCaretaker.toStr.
        if (obj instanceof Number) {
            if (obj instanceof Integer || obj instanceof Byte || obj instanceof Short) {
                editor.putInt(key, ((Number) obj).intValue());
            } else if (obj instanceof Long) {
                editor.putLong(key, (Long) obj);
            } else if (obj instanceof Float) {
                editor.putFloat(key, (Float) obj);
            } else {
                editor.putString(key, UtilsJavaBeanCaretaker.toStr(obj));
            }
        } else if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof String) {
            editor.putString(key, (String) obj);
        } else {
            editor.putString(key, UtilsJavaBeanCaretaker.toStr(obj));
        }
        return this;
    }

    public <T> T getValueThroughKey(String key, T defObj) {
        T result = null;
        // A Number default other than Integer, Long or Float, such as a Double, matches no branch
        // and the result is null.
        if (defObj instanceof Number) {
            if (defObj instanceof Integer) {
                result = (T) Integer.valueOf(sharedPreferences.getInt(key, (Integer) defObj));
            } else if (defObj instanceof Long) {
                result = (T) Long.valueOf(sharedPreferences.getLong(key, (Long) defObj));
            } else if (defObj instanceof Float) {
                result = (T) Float.valueOf(sharedPreferences.getFloat(key, (Float) defObj));
            }
        } else if (defObj instanceof String) {
            result = (T) sharedPreferences.getString(key, (String) defObj);
        } else if (defObj instanceof Boolean) {
            result = (T) Boolean.valueOf(sharedPreferences.getBoolean(key, (Boolean) defObj));
        } else {
            String str = sharedPreferences.getString(key, null);
            if (str != null) {
                result = (T) UtilsJavaBeanCaretaker.toObj(str, defObj.getClass());
            }
        }
        return result;
    }

    /**
     * 查询所有
     */
    public Map<String, ?> getAll() {
        return sharedPreferences.getAll();
    }

    public UtilsSharedPreferences remove(String key) {
        editor.remove(key);
        return this;
    }

    public UtilsSharedPreferences clear() {
        editor.clear();
        return this;
    }

    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    /**
     * 提交
     */
    public boolean commit() {
        lg.e("SharedPreferences提交方式:commit(同步)");
        // Writes synchronously; returns true when the staged changes were saved.
        return editor.commit();
    }

    public boolean commitAsyn() {
        lg.i("SharedPreferences提交方式:commitAsyn(异步)");
        return SharedPreferencesCompat.apply(editor);
    }


    @SuppressWarnings("unchecked")
    private static class SharedPreferencesCompat {
        /**
         * Looked up once when the nested class loads, then reused for every asynchronous commit.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            Method method = null;
            try {
                Class clz = SharedPreferences.Editor.class;
                method = clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
                // 方法不存在就直接忽略
            }
            return method;
        }

        public static boolean apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    // apply returns nothing, so true only means it was invoked, not that the data
                    // has reached storage.
                    sApplyMethod.invoke(editor);
                    lg.i("异步提交调用成功");
                    return true;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            }
            // 异步提交不可用时退回同步提交
            lg.i("异步提交调用失败：调用同步提交方式");
            // Used when apply is absent or the reflective call fails; the staged changes are then
            // written synchronously.
            return editor.commit();
        }
    }

}
