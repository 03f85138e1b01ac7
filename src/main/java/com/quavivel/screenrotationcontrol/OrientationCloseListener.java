/*
 * Click handler for the close image that finishes the orientation screen; its onDestroy then
 * releases the interstitial.
 */
package com.quavivel.screenrotationcontrol;

import android.view.View;

class OrientationCloseListener implements View.OnClickListener{
    
    final Orentation_select activity;
    
    OrientationCloseListener(final Orentation_select activity){
        this.activity=activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
    
}
