/*
 * Handles a change of the checked orientation button: saves the new code and, only while
 * Control_service reports itself running, sends that code to it as an intent extra.
 */
package com.quavivel.screenrotationcontrol;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

class OrientationCheckListener implements RadioGroup.OnCheckedChangeListener{
    
    final Orentation_select activity;
    
    OrientationCheckListener(final Orentation_select activity){
        this.activity=activity;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup p1, int p2) {
        Intent intent=new Intent(activity,Control_service.class);

        SharedPreferences.Editor editor=activity.preferences.edit();

        // Inverse of the mapping in Orentation_select.onCreate; any id not listed, such as
        // or_auto, yields "s".
        String or=p2==R.id.or_l? "l" 
            :p2==R.id.or_rl? "rl"
            :p2==R.id.or_sl? "sl"
            :p2==R.id.or_p? "p"
            :p2==R.id.or_rp? "rp"
            :p2==R.id.or_sp? "sp"
            :"s";

        intent.putExtra("NEW_ORIENT_STRING_INTENT_EXTRA_KEY",or);

        editor.putString("or",or);

        // apply commits asynchronously, but the new value is visible to later reads of these
        // preferences at once.
        editor.apply();

        // When the service is not running, only the preference changes.
        if(Control_service.serviceRunning){
            activity.startService(intent);
        }
        
    }
    
}
