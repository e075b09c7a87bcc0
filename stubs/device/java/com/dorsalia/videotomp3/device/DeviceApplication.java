// Stand-in for the device's media store, used under Robolectric: the test application, which
// registers MediaStoreProvider under the "media" authority when it starts.
package com.dorsalia.videotomp3.device;

import android.app.Application;
import org.robolectric.Robolectric;

public class DeviceApplication extends Application {

    private MediaStoreProvider mediaStore;

    @Override
    public void onCreate() {
        super.onCreate();
        // Replaces the FakeMediaProvider that Robolectric registers under "media" before onCreate.
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class,
                MediaStoreProvider.AUTHORITY);
    }

    /** The media store registered by onCreate. */
    public MediaStoreProvider getMediaStore() {
        return mediaStore;
    }

    // Robolectric calls this when a test ends; closing the database avoids a leak warning.
    @Override
    public void onTerminate() {
        if (mediaStore != null) {
            mediaStore.shutdown();
        }
        super.onTerminate();
    }
}
