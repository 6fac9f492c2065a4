// Stand-in for the RongCloud SDK (not served by any registry): only the members the app calls.
package io.rong.imlib.model;

import android.net.Uri;

/** Who a user is: id, display name, avatar. */
public class UserInfo {
    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
