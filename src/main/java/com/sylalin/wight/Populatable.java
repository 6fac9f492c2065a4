package com.sylalin.wight;

/**
 * An item that can populated with an object. Allows reusing of views
 * 
 * 
 * @param <E> Type of object to populate on the view
 */
public interface Populatable<E> {

    /**
     * May be called again on the same view to show another item.
     */
    public void populate(E item);
}
