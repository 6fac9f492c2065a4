// Stand-in for the RongCloud SDK (not served by any registry): only the members the app calls.
package io.rong.calllib;

public class RongCallCommon {

    /** Why a call ended: HANGUP by this side, REMOTE_HANGUP by the peer. */
    public enum CallDisconnectedReason {
        HANGUP, REMOTE_HANGUP
    }
}
