package com.sylalin.wight;

/**
 * ItemAppRecommend calls this on click and always passes selected as true.
 */
public interface SelectionListener<E> {

    /**
     * 选择事件的Selection处理
     * 
     * @param item 选中的item
     * @param selected
     */
    public void onSelectionChanged(E item, boolean selected);
    
}
