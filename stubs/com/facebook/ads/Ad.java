// Stand-in for the interstitial SDK's ad type (ads are not rebuilt here).
package com.facebook.ads;

public interface Ad {
}
