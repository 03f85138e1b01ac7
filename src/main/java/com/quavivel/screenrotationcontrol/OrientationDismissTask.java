/*
 * Runnable that Orentation_select posts with a five-second delay to close its loading dialog,
 * whether or not an ad has appeared.
 */
package com.quavivel.screenrotationcontrol;

class OrientationDismissTask implements Runnable{
    
    final Orentation_select activity;
    
    OrientationDismissTask(final Orentation_select activity){
        this.activity=activity;
    }
    
    @Override
    public void run(){
        activity.loadingDialog.dismiss();
    }
    
}
