/*
 * Runnable that dismisses the help screen's progress dialog, reaching the activity through the
 * interstitial listener it was given.
 */
package com.quavivel.screenrotationcontrol;

class DismissDialogTask implements Runnable{

    final HelpInterstitialListener listener;
    
    DismissDialogTask(final HelpInterstitialListener list){
        listener=list;
    }
    
    @Override 
    public void run(){
        listener.activity.progressDialog.dismiss();
    }
    
}
