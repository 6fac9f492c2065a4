// Stand-in for the iFlytek MSC speech SDK (not served by any registry): only the members the app calls.
package com.iflytek.speech;

public class SpeechConfig {

    public enum RATE {
        rate16k
    }
}
