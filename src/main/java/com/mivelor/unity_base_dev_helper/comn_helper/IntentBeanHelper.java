package com.mivelor.unity_base_dev_helper.comn_helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import org.apache.commons.lang3.ArrayUtils;

public class IntentBeanHelper {

    private Intent intent;
    private Bundle bundle;

    public IntentBeanHelper(Context context, Class targetContextClz) {
        this.intent = new Intent(context, targetContextClz);
        bundle = new Bundle();
    }

    public IntentBeanHelper(Intent intent) {
        this.intent = intent;
        bundle = intent.getExtras();
        if (bundle == null) bundle = new Bundle();
    }

    public static IntentBeanHelper createIntent(Context context, Class targetContextClz) {

        return new IntentBeanHelper(context, targetContextClz);
    }

    public static IntentBeanHelper instanceFromExist(Intent intent) {
        return new IntentBeanHelper(intent);
    }


    public IntentBeanHelper putExtra(String name, Object value) {
        if (value instanceof Integer) {
            bundle.putInt(name, (int) value);
        } else if (value instanceof Float) {
            bundle.putFloat(name, (float) value);
        } else if (value instanceof Character) {
            bundle.putChar(name, (char) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(name, (boolean) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(name, (Serializable) value);
        } else if (value instanceof String) {
            bundle.putString(name, (String) value);
        } else {
            throw new NullPointerException("Object's type is unknown");
        }
        return this;
    }


    /**
     * 按数组元素类型放入对应的数组数据
     */
    public <T> IntentBeanHelper putArrayExtra(String name, T[] value) {
        Class clzType = value.getClass().getComponentType();
        if (Boolean.class.isAssignableFrom(clzType)) {
            bundle.putBooleanArray(name, ArrayUtils.toPrimitive((Boolean[]) value));
        } else if (Character.class.isAssignableFrom(clzType)) {
            bundle.putCharArray(name, ArrayUtils.toPrimitive((Character[]) value));
        } else if (Byte.class.isAssignableFrom(clzType)) {
            bundle.putByteArray(name, ArrayUtils.toPrimitive((Byte[]) value));
        } else if (Float.class.isAssignableFrom(clzType)) {
            bundle.putFloatArray(name, ArrayUtils.toPrimitive((Float[]) value));
        } else if (Double.class.isAssignableFrom(clzType)) {
            bundle.putDoubleArray(name, ArrayUtils.toPrimitive((Double[]) value));
        } else if (Integer.class.isAssignableFrom(clzType)) {
            bundle.putIntArray(name, ArrayUtils.toPrimitive((Integer[]) value));
        } else if (Long.class.isAssignableFrom(clzType)) {
            bundle.putLongArray(name, ArrayUtils.toPrimitive((Long[]) value));
        } else if (Short.class.isAssignableFrom(clzType)) {
            bundle.putShortArray(name, ArrayUtils.toPrimitive((Short[]) value));
        } else if (Parcelable.class.isAssignableFrom(clzType)) {
            bundle.putParcelableArray(name, (Parcelable[]) value);
        } else if (String.class.isAssignableFrom(clzType)) {
            bundle.putStringArray(name, (String[]) value);
        } else {
            throw new NullPointerException("Object's type is unknown");
        }
        return this;
    }

    public <T> T getValue(String key) {
        return (T) intent.getExtras().get(key);
    }

    public Intent builder() {
        intent.putExtras(bundle);
        return intent;
    }

}
