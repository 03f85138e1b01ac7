/*
 * Runnable that reaches the activity through the stored listener at run time and dismisses its
 * loadingDialog, so that activity must already have created the dialog.
 */
package com.quavivel.screenrotationcontrol;

/**
 * Closes the orientation screen's loading dialog after an interstitial error.
 */
class OrientationErrorDismissTask implements Runnable{

    final OrientationInterstitialListener listener;
    
    OrientationErrorDismissTask(final OrientationInterstitialListener list){
        this.listener=list;
    }
    
    @Override 
    public void run(){
        listener.activity.loadingDialog.dismiss();
    }
    
}
