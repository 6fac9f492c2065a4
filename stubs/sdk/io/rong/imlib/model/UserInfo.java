// Stand-in for the RongCloud SDK (not served by any registry): only the members the app calls.
package io.rong.imlib.model;

/** Who a user is; the app only names the type in its portrait-click callbacks. */
public class UserInfo {
}
