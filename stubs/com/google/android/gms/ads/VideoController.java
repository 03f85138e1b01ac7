// Stand-in for the ad SDK's video controller (ads are not rebuilt here): placeholder ads have no video.
package com.google.android.gms.ads;

public class VideoController {
    /**
     * Fixed false here, where the SDK reports whether the loaded ad has video.
     */
    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void a() {
        }
    }
}
