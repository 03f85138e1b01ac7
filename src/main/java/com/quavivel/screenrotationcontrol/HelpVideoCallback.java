/*
 * Video lifecycle callback tied to a Help_activity; its single override only calls the superclass,
 * so it adds no behaviour and never reads the activity.
 */
package com.quavivel.screenrotationcontrol;

import com.google.android.gms.ads.VideoController;

/**
 * Passes a() to the superclass; the activity is held but not used.
 */
class HelpVideoCallback extends VideoController.VideoLifecycleCallbacks {
    
    final Help_activity activity;
    
    HelpVideoCallback(final Help_activity activity){
        super();
        this.activity=activity;
    }
    
    @Override
    public void a(){
        super.a();
    }
}
