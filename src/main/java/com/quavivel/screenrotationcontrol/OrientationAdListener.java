/*
 * Ad listener for the orientation screen's native ad loader: load failures are ignored and d only
 * calls the superclass version, so a failed native ad leaves the screen unchanged.
 */
package com.quavivel.screenrotationcontrol;

import com.google.android.gms.ads.AdListener;

class OrientationAdListener extends AdListener {
    
    final Orentation_select activity;

    OrientationAdListener(final Orentation_select activity){
        super();
        this.activity=activity;
    }
    
    @Override
    public void onAdFailedToLoad(int p1) {
        
    }

    @Override
    public void d() {
        super.d();
    }
    
}
