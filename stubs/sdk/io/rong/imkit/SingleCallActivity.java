// Stand-in for the RongCloud SDK (not served by any registry): only the members the app calls.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

/**
 * One-to-one voice call screen. It shows nothing and connects nothing: the stand-in never calls
 * onCallConnected, so a test drives the two hooks. While alive it is RongCallClient's call listener,
 * so RongCallClient.hangUpCall(id) reaches onCallDisconnected(session, HANGUP).
 */
public class SingleCallActivity extends Activity implements IRongCallListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongCallClient.getInstance().setVoIPCallListener(this);
    }

    @Override
    protected void onDestroy() {
        unregister();
        super.onDestroy();
    }

    @Override
    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
    }

    /** The call is over: stop listening and finish the screen. */
    @Override
    public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
        unregister();
        finish();
    }

    private void unregister() {
        RongCallClient client = RongCallClient.getInstance();
        if (client.getVoIPCallListener() == this) {
            client.setVoIPCallListener(null);
        }
    }
}
