/*
 * A started service that pins the screen orientation by attaching an invisible 1x1 overlay window
 * and setting that window's requested orientation. onCreate checks the overlay permission and adds
 * the window. If the permission is missing, it posts a notification leading to StartActivity and
 * adds no window. Each onStartCommand either handles the stop-foreground command or calls
 * applyOrientation. applyOrientation takes the orientation code from the intent, or from the saved
 * preference "or". It rebuilds the foreground notification, whose buttons send that same code back
 * to this service, and then updates the overlay window. The shared fields windowManager,
 * overlayView and overlayParams are set once in onCreate and reused by every later command.
 */
package com.quavivel.screenrotationcontrol;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
import static android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
import static android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
import static android.view.WindowManager.LayoutParams.TYPE_PHONE;

public class Control_service extends Service {
    WindowManager windowManager;
    TextView overlayView;
    /**
     * Built in onCreate and changed in place by applyOrientation, so every screenOrientation
     * change reaches the same attached window.
     */
    WindowManager.LayoutParams overlayParams;
    SharedPreferences preferences;
    /**
     * Static and volatile so other classes can read it from any thread. It is true from onCreate
     * until onDestroy, including when onCreate returned early without an overlay.
     */
    static volatile boolean serviceRunning;
    private NotificationManager notificationManager;
    /**
     * Replaced with a new builder on every applyOrientation call, so no settings carry over from
     * the previous notification.
     */
    Notification.Builder notificationBuilder;
    /**
     * Created once and cached.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            // getSystemService runs only on the first call; later calls return the cached manager.
            notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started and stopped.
        return  null;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the permission check, so the flag is true even when onCreate returns without
        // creating the overlay.
        serviceRunning=true;
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Settings.canDrawOverlays exists only from API 23. Below that, the permission comes
            // from the manifest, so the check is skipped.
            if (!Settings.canDrawOverlays(this))
            {

                NotificationCompat.Builder permission_notification = new NotificationCompat.Builder(
                        getApplicationContext(), "main_channel");

                permission_notification.setSmallIcon(getNotificationIcon()); // notification icon
                permission_notification.setWhen(System.currentTimeMillis()); // Display the notification time
                permission_notification.setAutoCancel(true);
                permission_notification.setContentTitle(getResources().getString(R.string.app_name));
                permission_notification.setContentText(getResources().getString(R.string.overlay_permission_text));
                permission_notification.setTicker(getResources().getString(R.string.overlay_permission_text));
                // Tapping this notification opens StartActivity. Auto-cancel removes the
                // notification after the tap.
                permission_notification.setContentIntent(PendingIntent.getActivity(this, 100, new Intent(this,StartActivity.class), PendingIntent.FLAG_UPDATE_CURRENT)); // Open the app when you click the notification.
                permission_notification.setPriority(Notification.PRIORITY_MAX); //Priority
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Id 50 keeps this notice apart from the foreground notification, which uses id 7.
                notificationManager.notify(50, permission_notification.build()); // notification.

                // Returning here leaves windowManager null. onDestroy checks for that before
                // removing a view.
                return;
            }
        }
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // An empty TextView is enough; only the window's layout parameters matter, not its
        // content.
        overlayView = new TextView(this);
        // From API 26, overlay windows must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The window is 1x1 and marked not touchable and not focusable, so touches and key
            // input pass through to the apps underneath.
            overlayParams =new WindowManager.LayoutParams(1 , 1, TYPE_APPLICATION_OVERLAY, FLAG_NOT_TOUCHABLE | FLAG_NOT_FOCUSABLE | FLAG_HARDWARE_ACCELERATED, PixelFormat.TRANSLUCENT);
        }
        else
        {
            overlayParams =new WindowManager.LayoutParams(1 , 1, TYPE_PHONE, FLAG_NOT_TOUCHABLE | FLAG_NOT_FOCUSABLE | FLAG_HARDWARE_ACCELERATED, PixelFormat.TRANSLUCENT);
        }
        overlayParams.x=0;
        overlayParams.y=0;
        // Anchored at the top-left corner with offset 0,0, so the single pixel stays out of the
        // way.
        overlayParams.gravity= Gravity.TOP | Gravity.LEFT;
        windowManager.addView(overlayView, overlayParams);
    }
    @Override
    public void onDestroy() {
        serviceRunning = false;
        if (windowManager!=null)
        {
            windowManager.removeView(overlayView);
            windowManager=null;
        }
        super.onDestroy();
    }
    private int getNotificationIcon() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.bell:R.mipmap.ic_notifications_white_24dp;
    }

    final String commandsKey="COMMANDS_KEY";
    final String stopCommand="STOP_FOREGROUND_COMMAND";

    /**
     * Runs after onCreate for every startService call, including the taps on the notification
     * buttons.
     */
    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            // Stops the service when the overlay permission is missing. Otherwise applyOrientation
            // would use a window that onCreate never created.
            if (!Settings.canDrawOverlays(this))
            {
                stopSelf();
                return  START_NOT_STICKY;
            }
        }
        String command=null;
        try
        {
            // After a START_STICKY restart the intent can be null. The call then throws, the
            // exception is caught, command stays null, and the orientation path runs.
            command= intent.getStringExtra(commandsKey);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        if (!(command==null))
        {
            // The stop command removes the foreground notification but keeps the service and its
            // overlay running. No orientation change is made for this command.
            if(command.equals(stopCommand))
            {
                try {
                    stopForeground(true);
                }

                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                return START_STICKY;
            }

        }
        // Every other intent, including a null one, goes to applyOrientation.
        applyOrientation(intent);

        // START_STICKY asks the system to recreate the service after it is killed. The redelivered
        // null intent then restores the saved orientation.
        return START_STICKY;
    }

    @SuppressLint("WrongConstant")
    private void applyOrientation(Intent intent)
    {
        String new_orien=null;
        boolean from_notification=false;
        IntentExtras extras=new IntentExtras();
        // from_notification is true only for intents built in bindNotificationButtons. Plain
        // starts leave it false and usually carry no orientation code.
        if(!(intent==null))
        {
            from_notification=intent.getBooleanExtra("FROM_NOTE_BOOLEAN_INTENT_EXTRA_KEY",
                    false);
            new_orien=intent.getStringExtra("NEW_ORIENT_STRING_INTENT_EXTRA_KEY");
        }
        if(new_orien==null)
        {
            // Falls back to the last saved choice, or to "s" (full sensor) when nothing has been
            // saved yet.
            new_orien=preferences.getString("or",
                    "s");
        }
        // before android oreo
        if (android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.O) {
            // Before API 26 the builder needs no channel.
            notificationBuilder=new Notification.Builder(getApplicationContext());
        }
        else { // Android 8 and above
            String CHANNEL_ID = "main_channel";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "default",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel whose id already exists does not add a duplicate, so repeating
            // this on every call is harmless.
            getNotificationManager().createNotificationChannel(channel);
            notificationBuilder=new Notification.Builder(this,channel.getId());
        }
        notificationBuilder.setSmallIcon(getNotificationIcon());
        notificationBuilder.setWhen(System.currentTimeMillis()); // Display the notification time
        notificationBuilder.setAutoCancel(false); // Auto set notification deletion or not
        // Ongoing and not auto-cancelling, so the user cannot swipe the notification away while
        // the service is in the foreground.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setContentTitle(getResources().getString(R.string.app_name)); //set title

        notificationBuilder.setContentText(getResources().getString(R.string.notification_content));
        // Tapping the notification body opens Orentation_select. The orientation buttons inside
        // the custom layout have their own pending intents.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 100, new Intent(this,Orentation_select.class), PendingIntent.FLAG_UPDATE_CURRENT)); // Open the orientation picker when you click the notification.
        boolean show_notification;
        // From API 26 the notification is always shown and the preference is ignored. On older
        // versions, turning it off skips startForeground entirely.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            show_notification=true;
        }else
        {
            show_notification=preferences.getBoolean(getResources().getString(R.string.pref_show_notification_key),true);
        }
        // The stored priority index is mapped as follows: 1 to HIGH, 2 to DEFAULT, 3 to LOW and 4
        // to MIN. Any other value, including the default 0 when the key is missing, gives MAX; for
        // example, 7 gives MAX.
        switch (preferences.getInt(getResources().getString(R.string.pref_priority_key),0))
        {
            case 1:
                notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
                break;
            case 2:
                notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
                break;
            case 3:
                notificationBuilder.setPriority(Notification.PRIORITY_LOW);
                break;
            case 4:
                notificationBuilder.setPriority(Notification.PRIORITY_MIN);
                break;
            default:
                notificationBuilder.setPriority(Notification.PRIORITY_MAX);
                break;
        }
        // The minimal layout has no title and has a close button. Only that layout gets a pending
        // intent bound to the close button.
        boolean minimal_layout=preferences.getBoolean(getResources().getString(R.string.pref_small_notification_key),false);
        SharedPreferences.Editor editor;
        // Each branch follows the same pattern: it sets the overlay orientation, builds the
        // matching layout, starts in the foreground, and saves the code only when the tap came
        // from the notification. For example, tapping the "rp" button sends "rp" with
        // from_notification true. That selects REVERSE_PORTRAIT and the rp layout, and saves "rp"
        // under "or". A later restart with a null intent reads "rp" back and does not save it
        // again.
        if(new_orien.equals("l"))
        {
            overlayParams.screenOrientation = SCREEN_ORIENTATION_LANDSCAPE;
            if(show_notification)
            {
                RemoteViews remoteViews;
                if(minimal_layout)
                {
                    remoteViews = new RemoteViews(getPackageName(),
                            R.layout.custom_notification_no_title_landscape);
                    this.bindNotificationButtons(remoteViews,true,extras);
                }
                else
                {

                    remoteViews = new RemoteViews(getPackageName(),
                            R.layout.custom_notification_landscape);
                    this.bindNotificationButtons(remoteViews,false,extras);
                }
                notificationBuilder.setContent(remoteViews); //set remote view
                // Every branch uses id 7, so each call replaces the current foreground
                // notification instead of adding another one.
                startForeground(7,notificationBuilder.build());
            }
            // Only notification taps are saved. Starts that already read their value from the
            // preference leave it unchanged.
            if(from_notification)
            {
                editor = preferences.edit();
                editor.putString("or", "l");
                editor.apply();
            }

        }
        else if(new_orien.equals("rl"))
        {
            overlayParams.screenOrientation = SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            if(show_notification)
            {
                RemoteViews remoteViews;
                if(minimal_layout)
                {
                    remoteViews = new RemoteViews(getPackageName(),
                            R.layout.custom_notification_no_title_rl);
                    this.bindNotificationButtons(remoteViews,true,extras);
                }
                else
                {

                    remoteViews = new RemoteViews(getPackageName(),
                            R.layout.custom_notification_rl);
                    this.bindNotificationButtons(remoteViews,false,extras);
                }
                notificationBuilder.setContent(remoteViews);
                startForeground(7,notificationBuilder.build());
            }
            if(from_notification)
            {
                editor = preferences.edit();
                editor.putString("or", "rl");
                editor.apply();
            }
        }
        else if(new_orien.equals("sl"))
        {
            overlayParams.screenOrientation = SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            if(show_notification)
            {
                RemoteViews remoteViews;
                if(minimal_layout)
                {
                    remoteViews = new RemoteViews(getPackageName(),
                            R.layout.custom_notification_no_title_sl);
                    this.bindNotificationButtons(remoteViews,true,extras);
                }
                else
                {

                    remoteViews = new RemoteViews(getPackageName(),
                            R.layout.custom_notification_sl);
                    this.bindNotificationButtons(remoteViews,false,extras);
                }
                notificationBuilder.setContent(remoteViews);
                startForeground(7,notificationBuilder.build());
            }
            if(from_notification)
            {
                editor = preferences.edit();
                editor.putString("or", "sl");
                editor.apply();
            }
        }
        else if(new_orien.equals("p"))
        {
            overlayParams.screenOrientation = SCREEN_ORIENTATION_PORTRAIT;
            if(show_notification)
            {
                RemoteViews remoteViews;
                if(minimal_layout)
                {
                    remoteViews = new RemoteViews(getPackageName(),
                            R.layout.custom_notification_no_title_portrait);
                    this.bindNotificationButtons(remoteViews,true,extras);
                }
                else
                {

                    remoteViews = new RemoteViews(getPackageName(),
                            R.layout.custom_notification_portrait);
                    this.bindNotificationButtons(remoteViews,false,extras);
                }
                notificationBuilder.setContent(remoteViews);
                startForeground(7,notificationBuilder.build());
            }
            if(from_notification)
            {
                editor = preferences.edit();
                editor.putString("or", "p");
                editor.apply();
            }
        }
        else if(new_orien.equals("rp"))
        {
            overlayParams.screenOrientation = SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            if(show_notification)
            {
                RemoteViews remoteViews;
                if(minimal_layout)
                {
                    remoteViews = new RemoteViews(getPackageName(),
                            R.layout.custom_notification_no_title_rp);
                    this.bindNotificationButtons(remoteViews,true,extras);
                }
                else
                {

                    remoteViews = new RemoteViews(getPackageName(),
                            R.layout.custom_notification_rp);
                    this.bindNotificationButtons(remoteViews,false,extras);
                }
                notificationBuilder.setContent(remoteViews);
                startForeground(7,notificationBuilder.build());
            }
            if(from_notification)
            {
                editor = preferences.edit();
                editor.putString("or", "rp");
                editor.apply();
            }
        }
        else if(new_orien.equals("sp"))
        {
            overlayParams.screenOrientation = SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            if(show_notification)
            {
                RemoteViews remoteViews;
                if(minimal_layout)
                {
                    remoteViews = new RemoteViews(getPackageName(),
                            R.layout.custom_notification_no_title_sp);
                    this.bindNotificationButtons(remoteViews,true,extras);
                }
                else
                {

                    remoteViews = new RemoteViews(getPackageName(),
                            R.layout.custom_notification_sp);
                    this.bindNotificationButtons(remoteViews,false,extras);
                }
                notificationBuilder.setContent(remoteViews);
                startForeground(7,notificationBuilder.build());
            }
            if(from_notification)
            {
                editor = preferences.edit();
                editor.putString("or", "sp");
                editor.apply();
            }
        }
        else
        {
            // Any unknown code, as well as "s", ends here with full-sensor rotation. The value "s"
            // is what gets saved.
            overlayParams.screenOrientation = SCREEN_ORIENTATION_FULL_SENSOR;
            if(show_notification)
            {
                RemoteViews remoteViews;
                if(minimal_layout)
                {
                    remoteViews = new RemoteViews(getPackageName(),
                            R.layout.custom_notification_no_title_sensor);
                    this.bindNotificationButtons(remoteViews,true,extras);
                }
                else
                {

                    remoteViews = new RemoteViews(getPackageName(),
                            R.layout.custom_notification_sensor);
                    this.bindNotificationButtons(remoteViews,false,extras);
                }
                notificationBuilder.setContent(remoteViews);
                try
                {
                    startForeground(7,notificationBuilder.build());
                }
                catch (Exception ex)
                {

                }
            }
            if(from_notification)
            {
                editor = preferences.edit();
                editor.putString("or", "s");
                editor.apply();
            }
        }

        // Pushes the new screenOrientation to the attached overlay window. That window's requested
        // orientation is what turns the display.
        windowManager.updateViewLayout(overlayView, overlayParams);
    }

    /**
     * Sets the same seven orientation buttons on every layout, plus the close button when no_title
     * is true.
     */
    @SuppressLint("WrongConstant")
    private void bindNotificationButtons(RemoteViews remoteViews,boolean no_title,IntentExtras extras)
    {
        // Each button restarts this same service with an orientation code and the
        // from-notification flag. That sends the tap through onStartCommand into applyOrientation.
        Intent l=new Intent(this,Control_service.class);
        l.putExtra("NEW_ORIENT_STRING_INTENT_EXTRA_KEY","l");
        l.putExtra("FROM_NOTE_BOOLEAN_INTENT_EXTRA_KEY",true);
        // PendingIntents that differ only in their extras count as the same intent. The distinct
        // request codes 1 to 7 keep each button's code, and FLAG_UPDATE_CURRENT refreshes the
        // extras.
        remoteViews.setOnClickPendingIntent(R.id.button_l,PendingIntent.getService(this, 1, l, PendingIntent.FLAG_UPDATE_CURRENT));
        Intent rl=new Intent(this,Control_service.class);
        rl.putExtra("NEW_ORIENT_STRING_INTENT_EXTRA_KEY","rl");
        rl.putExtra("FROM_NOTE_BOOLEAN_INTENT_EXTRA_KEY",true);
        remoteViews.setOnClickPendingIntent(R.id.button_rl,PendingIntent.getService(this, 2, rl, PendingIntent.FLAG_UPDATE_CURRENT));
        Intent sl=new Intent(this,Control_service.class);
        sl.putExtra("NEW_ORIENT_STRING_INTENT_EXTRA_KEY","sl");
        sl.putExtra("FROM_NOTE_BOOLEAN_INTENT_EXTRA_KEY",true);
        remoteViews.setOnClickPendingIntent(R.id.button_sl,PendingIntent.getService(this, 3, sl, PendingIntent.FLAG_UPDATE_CURRENT));
        Intent p=new Intent(this,Control_service.class);
        p.putExtra("NEW_ORIENT_STRING_INTENT_EXTRA_KEY","p");
        p.putExtra("FROM_NOTE_BOOLEAN_INTENT_EXTRA_KEY",true);
        remoteViews.setOnClickPendingIntent(R.id.button_p,PendingIntent.getService(this, 4, p, PendingIntent.FLAG_UPDATE_CURRENT));
        Intent rp=new Intent(this,Control_service.class);
        rp.putExtra("NEW_ORIENT_STRING_INTENT_EXTRA_KEY","rp");
        rp.putExtra("FROM_NOTE_BOOLEAN_INTENT_EXTRA_KEY",true);
        remoteViews.setOnClickPendingIntent(R.id.button_rp,PendingIntent.getService(this, 5, rp, PendingIntent.FLAG_UPDATE_CURRENT));
        Intent sp=new Intent(this,Control_service.class);
        sp.putExtra("NEW_ORIENT_STRING_INTENT_EXTRA_KEY","sp");
        sp.putExtra("FROM_NOTE_BOOLEAN_INTENT_EXTRA_KEY",true);
        remoteViews.setOnClickPendingIntent(R.id.button_sp,PendingIntent.getService(this, 6, sp, PendingIntent.FLAG_UPDATE_CURRENT));
        Intent s=new Intent(this,Control_service.class);
        s.putExtra("NEW_ORIENT_STRING_INTENT_EXTRA_KEY","s");
        s.putExtra("FROM_NOTE_BOOLEAN_INTENT_EXTRA_KEY",true);
        remoteViews.setOnClickPendingIntent(R.id.button_s,PendingIntent.getService(this, 7, s, PendingIntent.FLAG_UPDATE_CURRENT));
        if(no_title){
            try{
                Intent stop_dialog=new Intent(this, ActivityDialogStopService.class);
                // NEW_TASK is needed to launch an activity from a notification. NO_HISTORY and
                // EXCLUDE_FROM_RECENTS keep the confirmation screen out of the back stack and out
                // of the recents list.
                stop_dialog.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                stop_dialog.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                // Request code 8 keeps this activity intent apart from the seven service intents.
                remoteViews.setOnClickPendingIntent(R.id.close_button, PendingIntent.getActivity(this,8,stop_dialog,PendingIntent.FLAG_UPDATE_CURRENT));
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }

}
