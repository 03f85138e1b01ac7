/*
 * Robolectric tests of StartActivity's switches, buttons and dialogs, observed through the
 * shadow's started and stopped services and activities, the latest dialog and the default shared
 * preferences. Build.VERSION.SDK_INT and Control_service.serviceRunning are static, so tests
 * change them directly and restore() puts both back after each test. olderAndroid() imitates a
 * device below Android 8 to reach the paths StartActivity keeps for those versions. tap() and
 * idleFor() are static so other test classes reuse them.
 */
package com.quavivel.screenrotationcontrol;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Captured before any test changes it, as the value restore() and the last test write back.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restore() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        Control_service.serviceRunning = false;
    }

    /**
     * N_MR1 is API 25, the last level before Android 8's API 26.
     */
    private static void olderAndroid() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
    }

    private static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /**
     * Idles after the click so work posted by the button's handler has run before the test
     * asserts.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the button that shows the given text, as a user would. */
    static void tap(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text),
                View.FIND_VIEWS_WITH_TEXT);
        // Matches any view whose text contains the string, ignoring case, and clicks the first one
        // found in a depth-first walk; with no match, get(0) throws.
        found.get(0).performClick();
    }

    @Test
    public void helpAndOrientationButtonsOpenTheirScreens() {
        StartActivity activity = start();

        tap(activity, R.string.help);
        assertEquals(Help_activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity, R.string.select_orientation);
        assertEquals(Orentation_select.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nativeAdFillsLayout() {
        StartActivity activity = start();

        LinearLayout container = activity.findViewById(R.id.fl_layout);
        UnifiedNativeAdView ad = (UnifiedNativeAdView) container.getChildAt(0);
        assertEquals(1, container.getChildCount());
        assertTrue(((TextView) ad.getHeadlineView()).getText().length() > 0);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.ad_img).getVisibility());
    }

    @Test
    public void serviceSwitchStartsAndStopsServiceOnlyWithPermission() {
        ShadowSettings.setCanDrawOverlays(true);
        Control_service.serviceRunning = true;
        StartActivity activity = start();
        CompoundButton serviceSwitch = activity.findViewById(R.id.widget_sw);
        assertTrue(serviceSwitch.isChecked());
        // With permission granted and serviceRunning preset, the switch starts checked and no
        // permission dialog appears by 700 ms.
        idleFor(700);
        assertNull(ShadowDialog.getLatestDialog());

        // Clicking the checked switch stops the service; clicking it again starts it.
        serviceSwitch.performClick();
        assertEquals(Control_service.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        serviceSwitch.performClick();
        assertEquals(Control_service.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // With permission revoked, the first click stops and the second start is refused: no start
        // intent, the switch stays off and the permission dialog shows.
        ShadowSettings.setCanDrawOverlays(false);
        serviceSwitch.performClick();
        serviceSwitch.performClick();
        assertNull(shadowOf(activity).getNextStartedService());
        assertFalse(serviceSwitch.isChecked());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void missingPermissionAfterResumeUnchecksSwitchAndYesOpensOverlaySettings() {
        // Overlay permission is left ungranted. Nothing shows at 600 ms but the dialog is up at
        // 700 ms, so the delayed check runs between those times after resume.
        Control_service.serviceRunning = true;
        StartActivity activity = start();
        idleFor(600);
        assertNull(ShadowDialog.getLatestDialog());
        idleFor(100);

        assertFalse(((CompoundButton) activity.findViewById(R.id.widget_sw)).isChecked());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title must read perm_str with a red ForegroundColorSpan; alertTitle is the support
        // library's title view id.
        Spanned title = (Spanned) ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText();
        assertEquals(activity.getString(R.string.perm_str), title.toString());
        assertEquals(Color.RED, title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(activity.getString(R.string.overlay_perm),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The settings intent names this app through a package: URI so the system opens this app's
        // own overlay page.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void showNotificationSwitchOnlyBelowAndroid8() {
        // On the runner's default SDK the show-notification switch is hidden, yet bk_key already
        // reads true.
        StartActivity activity = start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.sw_1).getVisibility());
        assertTrue(prefs.getBoolean(activity.getString(R.string.bk_key), false));
        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.not_text)).getText();
        String second = activity.getString(R.string.not_stat_opt2);
        assertEquals(activity.getString(R.string.not_stat_opt1) + "\n" + second, text.toString());
        ForegroundColorSpan grey = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        // The grey span starts after opt1 and the newline: for an opt1 of 5 chars and an opt2 of
        // 7, the text has 13 chars and the span starts at 13 - 7 = 6.
        assertEquals(text.length() - second.length(), text.getSpanStart(grey));

        // Cleared so the older screen starts from defaults; the switch then shows checked and a
        // click writes false to bk_key.
        prefs.edit().clear().apply();
        olderAndroid();
        CompoundButton old = start().findViewById(R.id.sw_1);
        assertEquals(View.VISIBLE, old.getVisibility());
        assertTrue(old.isChecked());
        old.performClick();
        assertFalse(prefs.getBoolean(activity.getString(R.string.bk_key), true));
    }

    @Test
    public void autoStartSwitchDecidesWhetherBootStartsService() {
        // Assumes auto-start is off at first, so the first click turns it on.
        StartActivity activity = start();
        View autoStart = activity.findViewById(R.id.autoswitch);
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);

        autoStart.performClick();
        // The boot broadcast is delivered on the main looper, so it must idle before
        // BootCompletedReceiver's start shows on the application shadow.
        activity.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Control_service.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());

        autoStart.performClick();
        activity.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }

    @Test
    public void infoIconDialogYesTurnsCompactNotificationOnAndCancelChangesNothing() {
        StartActivity activity = start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String key = activity.getString(R.string.key_orange);
        CompoundButton compact = activity.findViewById(R.id.acc_switch);

        // Cancel on the info dialog must write nothing; Yes writes key_orange true and checks the
        // compact switch, which then toggles the same key.
        activity.findViewById(R.id.inf).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs.contains(key));
        activity.findViewById(R.id.inf).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean(key, false));
        assertTrue(compact.isChecked());

        compact.performClick();
        assertFalse(prefs.getBoolean(key, true));
    }

    @Test
    public void priorityOpensMainChannelSettingsOrBelowAndroid8TheListTheServiceReads() {
        StartActivity activity = start();
        ShadowSettings.setCanDrawOverlays(true);
        // Starting the service first creates the notification channel the priority button then
        // points at, so the channel lookup below is not null.
        Robolectric.buildService(Control_service.class).create().startCommand(0, 1);
        tap(activity, R.string.not_priority);
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.getAction());
        assertNotNull(((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(channel.getStringExtra(Settings.EXTRA_CHANNEL_ID)));

        olderAndroid();
        StartActivity old = start();
        tap(old, R.string.not_priority);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Selects the row whose text equals the min string by clicking its position.
            if (old.getString(R.string.min).equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
        }
        press(DialogInterface.BUTTON_POSITIVE);
        Intent restart = shadowOf(old).getNextStartedService();
        // SDK_INT is restored before the service is built, so the service runs on the default SDK
        // and the PRIORITY_MIN it posts must come from the restart intent or what the dialog
        // saved.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        Control_service service = Robolectric.buildService(Control_service.class, restart).create().startCommand(0, 1).get();
        assertEquals(android.app.Notification.PRIORITY_MIN,
                shadowOf(service).getLastForegroundNotification().priority);
    }
}
