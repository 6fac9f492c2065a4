// Stand-in for the RongCloud SDK (not served by any registry): only the members the app calls.
package io.rong.imkit;

/** The value of the "callAction" extra of a call screen intent. */
public enum RongCallAction {
    ACTION_OUTGOING_CALL("ACTION_OUTGOING_CALL");

    private final String name;

    RongCallAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
