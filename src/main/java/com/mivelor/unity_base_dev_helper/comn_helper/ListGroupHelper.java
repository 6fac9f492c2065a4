package com.mivelor.unity_base_dev_helper.comn_helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  abstract class ListGroupHelper<K, T> {

    private Map<K, List<T>> mapListResult ;

    public ListGroupHelper(){
        mapListResult = new HashMap<K, List<T>>();

    }

    public Map<K, List<T>> groupBy(List<T> list) {

        for (T t : list) {
            K entity = getGroupKeyThroughEntity(t);
            List<T> temp = mapListResult.get(entity);
            if (temp == null) {
                temp = new ArrayList<T>();
            }
            temp.add(t);
            mapListResult.put(entity, temp);
        }

        return mapListResult;
    }


    public abstract K getGroupKeyThroughEntity(T t);


}
