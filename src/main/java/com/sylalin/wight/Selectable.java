/*
 * Views toggle selectability and selected state and accept a selection-change listener.
 */
package com.sylalin.wight;

import com.sylalin.data.Entry;

public interface Selectable<E> {
    public void setSelectable(boolean selectable);

    public void setXSelected(boolean selected);

    public void setSelectionListener(SelectionListener<Entry> listener);

}
