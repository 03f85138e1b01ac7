/*
 * Video lifecycle callbacks for the main screen's native video ads; its one override, a, only
 * calls the superclass version.
 */
package com.quavivel.screenrotationcontrol;

import com.google.android.gms.ads.VideoController;

class StartVideoCallback extends VideoController.VideoLifecycleCallbacks{
    
    final StartActivity activity;
    
    StartVideoCallback(final StartActivity activity){
        super();
        this.activity=activity;
    }
    
    @Override
    public void a(){
        super.a();
    }       
}
