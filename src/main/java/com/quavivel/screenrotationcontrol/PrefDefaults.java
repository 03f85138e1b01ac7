/*
 * Holds one preference key and the default values StartActivity uses when reading switches and
 * seeding missing preferences.
 */
package com.quavivel.screenrotationcontrol;

class PrefDefaults {
    
    final String autoStartKey="AUTO_START_AFTER_BOOT_BOOLEAN_PREF_KEY";
    
    final boolean autoStartDefault=false;
    
    final boolean smallNotificationDefault=false;
    
    final int fallbackCount=0;
    
    final boolean showNotificationDefault=true; 
    
}
