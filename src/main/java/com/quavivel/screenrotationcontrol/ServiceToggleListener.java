/*
 * Listener for the switch that starts and stops Control_service, bound to a StartActivity.
 * Unchecking stops the service. Checking starts it when overlays may be drawn. Otherwise it asks
 * StartActivity to check the permission and flips the switch back off.
 */
package com.quavivel.screenrotationcontrol;

import android.content.Intent;
import android.provider.Settings;
import android.widget.CompoundButton;

class ServiceToggleListener implements CompoundButton.OnCheckedChangeListener {

    final StartActivity activity;

    ServiceToggleListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

        // The same explicit intent serves both stopService and startService.
        Intent serviceIntent = new Intent(activity, Control_service.class);
        if(isChecked==false)
        {
            activity.stopService(serviceIntent);
        }
        else
        {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            {
                if (!Settings.canDrawOverlays(activity))
                {
                    // Shows the permission dialog. Resetting the toggle calls this listener again
                    // with false. stopService does nothing when the service isn't running.
                    activity.checkOverlayPermission();
                    buttonView.setChecked(false);
                }
                else
                {
                    // The permission is already granted here, so onStartCommand will not stop the
                    // service.
                    activity.startService(serviceIntent);
                }
            }
            else
            {
                // Settings.canDrawOverlays exists only from API 23, so older versions start the
                // service directly.
                activity.startService(serviceIntent);
            }
        }

    }

}
