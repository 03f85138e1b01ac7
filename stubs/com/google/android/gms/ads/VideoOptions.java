// Stand-in for the ad SDK's video options (ads are not rebuilt here): they carry nothing.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
