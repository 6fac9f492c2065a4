/*
 * An abstract hook that fills view-holder values from a cursor row and position.
 */
package com.ixnefen.common.widget.other;

import android.database.Cursor;

public abstract class ViewHolderModel {

    public abstract void setViewHolerValues(Cursor cursor, int position, Object object);
}
