/*
 * Runnable that dismisses the given help activity's progress dialog when it runs, so it must run
 * on the thread that owns that dialog.
 */
package com.quavivel.screenrotationcontrol;

class HelpDismissTask implements Runnable{
    
    final Help_activity activity;
    
    HelpDismissTask(final Help_activity activity){
        this.activity=activity;
    }
    
    @Override public void run() {
        activity.progressDialog.dismiss();
    }
    
}
