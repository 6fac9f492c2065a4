// Stand-in for the RongCloud SDK (not served by any registry): only the members the app calls.
package io.rong.imkit;

/** Call-kit service hook; does nothing in the stand-in. */
public class RongCallService {
    public static void onUiReady() {
    }
}
