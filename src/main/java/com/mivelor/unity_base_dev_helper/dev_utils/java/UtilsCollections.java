package com.mivelor.unity_base_dev_helper.dev_utils.java;

import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class UtilsCollections {

    public static boolean isCollectionNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * @return 可修改的列表
     */
    @SafeVarargs
    public static <T> List<T> createListThroughMulitParamters(T... params) {
        return new ArrayList<>(Arrays.asList(params));
    }

    @SafeVarargs
    public static <T> List<T> createListThroughMulitParamtersByForeach(T... params) {
        List<T> list = new ArrayList<>();
        for (T param : params) {
            list.add(param);
        }
        return list;
    }

    public static <F, T> List<T> transformByGuava(List<F> from, Function<F, T> function) {
        return new ArrayList<>(Lists.transform(from, function));
    }

    public static <K, V, E> List<E> map2List(Map<K, V> map, IMapConverte2ListHelper<K, V, E> helper) {
        List<E> list = new ArrayList<>();
        for (Map.Entry<K, V> entry : map.entrySet()) {
            list.add(helper.converteMap2Entity(entry.getKey(), entry.getValue()));
        }
        return list;
    }
}
