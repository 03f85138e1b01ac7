/*
 * Ad listener for the help screen's native ad loader: load failures are ignored and d only calls
 * the superclass version, so a failed native ad changes nothing on screen.
 */
package com.quavivel.screenrotationcontrol;

import com.google.android.gms.ads.AdListener;

class HelpAdListener extends AdListener{

    final Help_activity activity;

    HelpAdListener(final Help_activity activity){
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
