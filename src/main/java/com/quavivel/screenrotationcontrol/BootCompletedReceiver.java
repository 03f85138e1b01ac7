/*
 * Reacts to a delivered broadcast by reading one boolean from the default shared preferences and,
 * only when it is true, asking for a start of Control_service.
 */
package com.quavivel.screenrotationcontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;

/**
 * Starts Control_service after boot when the auto-start switch of StartActivity is on. The service
 * posts its notification at once, so it is started as a foreground service.
 */
public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PrefDefaults pd=new PrefDefaults();
        // PrefDefaults supplies both the key and the fallback, so a fresh install with no saved
        // value follows autoStartDefault.
        if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(pd.autoStartKey,pd.autoStartDefault)){
            ContextCompat.startForegroundService(context,new Intent(context,Control_service.class));
        }
    }

}
