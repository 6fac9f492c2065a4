/*
 * Converts objects to Parcelable wrappers by reflection and back: convertParcelable passes
 * Parcelable input through or builds the wrapper class named by ParcelProxyInfo, and unconvert
 * hands a wrapper to ParcelInfo to rebuild the source object.
 */
package com.baoyz.pg;

import android.os.Parcelable;

import java.lang.reflect.Constructor;

public class PG {

    @Deprecated
    public static Parcelable createParcelable(Object src) {
        return convertParcelable(src);
    }

    public static Parcelable convertParcelable(Object src) {
        Parcelable ret = null;
        if (src instanceof Parcelable) {
            ret = (Parcelable) src;
        } else {
            // A null src reaches getClass here, outside the try, and throws NullPointerException.
            ParcelProxyInfo info = new ParcelProxyInfo(src.getClass().getCanonicalName());
            // If loading the class, finding a public constructor that takes src's exact runtime
            // class, or invoking it fails, the exception is swallowed and null is returned.
            try {
                Class<?> parcelable = Class.forName(info.getFullName());
                Constructor<?> c = parcelable.getConstructor(src.getClass());
                ret = (Parcelable) c.newInstance(src);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    public static <T> T convert(T src) {
        return (T) convertParcelable(src);
    }

    public static <T> T unconvert(Parcelable in) {
        ParcelInfo info = new ParcelInfo(in);
        return info.getSource();
    }

}
