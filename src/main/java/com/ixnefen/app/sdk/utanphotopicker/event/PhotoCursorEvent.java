/*
 * Carries one PhotoUpImageBucket through EventBus; the photo selection fragment reads its image
 * list as the album to show.
 */
package com.ixnefen.app.sdk.utanphotopicker.event;

import com.ixnefen.app.sdk.utanphotopicker.PhotoUpImageBucket;

public class PhotoCursorEvent {
     private PhotoUpImageBucket imageBucket;

    public PhotoUpImageBucket getImageBucket() {
        return imageBucket;
    }

    public void setImageBucket(PhotoUpImageBucket imageBucket) {
        this.imageBucket = imageBucket;
    }
}
