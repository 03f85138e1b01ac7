/*
 * Video lifecycle callbacks for the orientation screen's native video ads; its one override, a,
 * only calls the superclass version, so video events trigger nothing here.
 */
package com.quavivel.screenrotationcontrol;

import com.google.android.gms.ads.VideoController;

class OrientationVideoCallback extends VideoController.VideoLifecycleCallbacks {
    
    final Orentation_select activity;
    
    OrientationVideoCallback(final Orentation_select activity){
        super();
        this.activity=activity;
    }
    
    @Override
    public void a(){
        super.a();
    }
    
}
