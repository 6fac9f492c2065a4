// Stand-in for the RongCloud SDK (not served by any registry): only the members the app calls.
package io.rong.calllib;

/** Call client that connects nothing; hangUpCall only tells the showing call screen that the call ended. */
public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();
    private volatile IRongCallListener listener;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    public void setVoIPCallListener(IRongCallListener listener) {
        this.listener = listener;
    }

    public IRongCallListener getVoIPCallListener() {
        return listener;
    }

    /** Calls the registered listener's onCallDisconnected(session with callId, HANGUP), if any. */
    public void hangUpCall(String callId) {
        IRongCallListener l = listener;
        if (l != null) {
            l.onCallDisconnected(new RongCallSession(callId), RongCallCommon.CallDisconnectedReason.HANGUP);
        }
    }
}
