/*
 * Ad listener holding the main screen's activity: a failed load is ignored, and its other override
 * only forwards to AdListener, so the activity is never used here.
 */
package com.quavivel.screenrotationcontrol;

import com.google.android.gms.ads.AdListener;

/**
 * Listener for native ad loading on the main screen.
 */
class StartAdListener extends AdListener {
    
    final StartActivity activity;

    StartAdListener(final StartActivity activity){
        super();
        this.activity=activity;
    }
    
    /**
     * A failed load leaves the container unchanged.
     */
    @Override
    public void onAdFailedToLoad(int p1) {
        
    }

    @Override
    public void d() {
        super.d();
    }
    
}
