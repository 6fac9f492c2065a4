/*
 * Contract to start and stop an animation on a given view.
 */
package com.ixnefen.app.sdk.view;

import android.view.View;

public interface     LoadingAnim {
        void        startAnim(View v);
        void        stopAnim(View v);
}
