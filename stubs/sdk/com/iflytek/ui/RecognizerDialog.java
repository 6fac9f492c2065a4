// Stand-in for the iFlytek MSC speech SDK (not served by any registry): only the members the app calls.
package com.iflytek.ui;

import android.content.Context;

import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

/** There is no recogniser: show() reports onEnd with an error and never any results. */
public class RecognizerDialog {

    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, String params) {
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void setEngine(String engine, String params, String grammar) {
    }

    public void setSampleRate(SpeechConfig.RATE rate) {
    }

    public void show() {
        if (listener != null) {
            listener.onEnd(new SpeechError("no speech recogniser available"));
        }
    }
}
