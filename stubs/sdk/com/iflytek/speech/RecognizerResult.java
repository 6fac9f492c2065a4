// Stand-in for the iFlytek MSC speech SDK (not served by any registry): only the members the app calls.
package com.iflytek.speech;

/** One piece of recognised text. */
public class RecognizerResult {

    public String text;
}
