// Stand-in for the RongCloud SDK (not served by any registry): only the members the app calls.
package io.rong.calllib;

/** One voice call, known by its id. */
public class RongCallSession {
    private final String callId;

    public RongCallSession(String callId) {
        this.callId = callId;
    }

    public String getCallId() {
        return callId;
    }

    @Override
    public String toString() {
        return "RongCallSession{" + callId + "}";
    }
}
