/*
 * Receives each loaded native ad, inflates R.layout.ad_layout as its view, has
 * StartActivity.populateNativeAdView fill it, then replaces whatever the given container held. The
 * container is fixed at construction, so the ad goes wherever the caller chose.
 */
package com.quavivel.screenrotationcontrol;

import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Shows a loaded native ad in the main screen's container.
 */
class StartNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    
    final StartActivity activity;

    final LinearLayout container;
    
    StartNativeAdListener(final StartActivity activity, final LinearLayout fl){
        this.activity=activity;
        this.container=fl;
    }
    
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd p1) {
        // Inflated without a parent; the container is cleared first so one ad is shown at a time.
        UnifiedNativeAdView adView=(UnifiedNativeAdView)activity.getLayoutInflater().inflate(R.layout.ad_layout,null);           
        // Filled before it is attached, so the view enters the container already populated.
        activity.populateNativeAdView(p1,adView);
        container.removeAllViews();
        container.addView(adView);     
    }
    
}
