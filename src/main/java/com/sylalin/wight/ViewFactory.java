/*
 * Supplies a View on demand through its single getView method.
 */
package com.sylalin.wight;

import android.view.View;

public interface ViewFactory {
    public View getView();
}
