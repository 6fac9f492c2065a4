/*
 * Finds views under either an Activity or a root View, whichever the constructor was given.
 */
package com.mivelor.unity_base_dev_helper.view.annotation;

import android.app.Activity;
import android.view.View;

public class UnifyViewFinder {

    private View view;
    private Activity activity;

    public UnifyViewFinder(View view) {
        this.view = view;
    }

    public UnifyViewFinder(Activity activity) {
        this.activity = activity;
    }


    public View findViewById(int id, int parentId) {
        View parentView = null;
        // When parentId is 0 or the parent view is not found, the search falls back to the whole
        // root.
        if (parentId > 0) {
            parentView = findViewById(parentId);
        }
        return parentView != null ? parentView.findViewById(id) : findViewById(id);
    }


    public View findViewById(int id) {
        // When an Activity was given, it is searched and the view field is not used.
        return activity == null ? view.findViewById(id) : activity.findViewById(id);
    }


}
