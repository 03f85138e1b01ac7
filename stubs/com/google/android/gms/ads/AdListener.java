// Stand-in for the ad SDK's listener (ads are not rebuilt here): the stand-in loader never fails, so
// none of these is called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void d() {
    }
}
