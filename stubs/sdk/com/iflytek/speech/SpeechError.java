// Stand-in for the iFlytek MSC speech SDK (not served by any registry): only the members the app calls.
package com.iflytek.speech;

/** Why recognition ended; the message says what went wrong. */
public class SpeechError extends Exception {

    public SpeechError(String message) {
        super(message);
    }
}
