// Stand-in for the RongCloud SDK (not served by any registry): only the members the app calls.
package io.rong.calllib;

import android.view.SurfaceView;

/** Receives call state changes; the showing SingleCallActivity registers itself with RongCallClient. */
public interface IRongCallListener {
    void onCallConnected(RongCallSession callSession, SurfaceView localVideo);

    void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason);
}
