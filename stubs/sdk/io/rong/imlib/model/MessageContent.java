// Stand-in for the RongCloud SDK (not served by any registry): only the members the app calls.
package io.rong.imlib.model;

/** Base type of every message body (text, voice, call end, ...). */
public abstract class MessageContent {
}
