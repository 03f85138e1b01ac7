/*
 * Calls checkOverlayPermission on the given StartActivity when run, so the check can be posted for
 * later.
 */
package com.quavivel.screenrotationcontrol;

class DelayedStartRunnable implements Runnable {

    final StartActivity activity;

    DelayedStartRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkOverlayPermission();
    }

}
