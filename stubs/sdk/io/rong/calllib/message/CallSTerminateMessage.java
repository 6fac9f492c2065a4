// Stand-in for the RongCloud SDK (not served by any registry): only the members the app calls.
package io.rong.calllib.message;

import io.rong.imlib.model.MessageContent;

/** The "call ended" notice left in a conversation after a voice call. */
public class CallSTerminateMessage extends MessageContent {
    @Override
    public String toString() {
        return "CallSTerminateMessage";
    }
}
