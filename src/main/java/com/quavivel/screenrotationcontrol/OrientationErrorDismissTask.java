package com.quavivel.screenrotationcontrol;

/**
 * Only dismisses the activity's loading dialog.
 */
class InterstitialRetryTask implements Runnable{

    final OrientationInterstitialListener listener;
    
    InterstitialRetryTask(final OrientationInterstitialListener list){
        this.listener=list;
    }
    
    @Override 
    public void run(){
        listener.activity.loadingDialog.dismiss();
    }
    
}
