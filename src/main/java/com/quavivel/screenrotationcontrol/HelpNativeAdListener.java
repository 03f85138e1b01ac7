/*
 * When the help screen's native ad arrives, inflates ad_layout with no parent and has the activity
 * fill it with the ad's assets. The result becomes the only child of the container passed at
 * construction.
 */
package com.quavivel.screenrotationcontrol;

import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

class HelpNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    
    final Help_activity activity;

    final LinearLayout container;
    
    HelpNativeAdListener(final Help_activity activity, final LinearLayout fl){
        this.activity=activity;
        this.container=fl;
    }
    
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd p1) {
        UnifiedNativeAdView adView=(UnifiedNativeAdView)activity.getLayoutInflater().inflate(R.layout.ad_layout,null);           
        activity.populateNativeAdView(p1,adView);
        // Clearing first keeps exactly one ad view in the container even if a later load calls
        // back again.
        container.removeAllViews();
        container.addView(adView);     
    }    
}
