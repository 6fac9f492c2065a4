package com.mivelor.unity_base_dev_helper.dev_utils.java;

/**
 * 把Map的一项转成列表的一项
 */
public interface IMapConverte2ListHelper<K, V, E> {
    E converteMap2Entity(K key, V value);
}
