/*
 * A RecyclerView subclass that adds no behaviour; its constructors pass context, attributes and
 * default style straight through, so it can be built from code or inflated from XML.
 */
package com.mivelor.unity_base_dev_helper.debuging;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CommonRecycleView extends RecyclerView {
    public CommonRecycleView(Context context) {
        super(context);
    }

    public CommonRecycleView(Context context, AttributeSet attribute) {
        super(context, attribute);
    }

    public CommonRecycleView(Context context, AttributeSet attribute, int defStyle) {
        super(context, attribute, defStyle);
    }
}
