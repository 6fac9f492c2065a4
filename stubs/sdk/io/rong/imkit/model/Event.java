// Stand-in for the RongCloud SDK (not served by any registry): only the members the app calls.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

/** Events posted on RongContext's event bus. */
public class Event {

    /** A message arrived from a peer. */
    public static class OnReceiveMessageEvent {
        private final Message message;

        public OnReceiveMessageEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }
}
