// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh, not served by any registry): only the members the app calls.
package com.handmark.pulltorefresh.library;

/** The text shown by the refresh header and footer. */
public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
