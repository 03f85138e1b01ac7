/*
 * Robolectric tests of Control_service driven through start intents whose two extras carry an
 * orientation code and whether the request came from the notification. Each test reads the result
 * from the overlay view the service adds to the window manager, the foreground notification it
 * posts and the default shared preferences. The helpers grant overlay permission before creating
 * the service, except in the last test, which relies on it being absent.
 */
package com.quavivel.screenrotationcontrol;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ControlServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a start intent with the extra names the service reads; in the tests, fromNotification
     * true gets the code saved under "or" and false does not.
     */
    private static Intent mode(String code, boolean fromNotification) {
        return new Intent().putExtra("NEW_ORIENT_STRING_INTENT_EXTRA_KEY", code)
                .putExtra("FROM_NOTE_BOOLEAN_INTENT_EXTRA_KEY", fromNotification);
    }

    /**
     * Permission is granted before create(), since without it the service stops itself (see the
     * last test); startCommand(0, 1) passes no flags and start ID 1.
     */
    private ServiceController<Control_service> start(Intent intent) {
        ShadowSettings.setCanDrawOverlays(true);
        return Robolectric.buildService(Control_service.class, intent).create().startCommand(0, 1);
    }

    private List<View> overlays(Control_service service) {
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    /**
     * Asserts exactly one overlay, so a later command must update the existing view rather than
     * add a second, then reads the requested orientation from its LayoutParams.
     */
    private int orientation(Control_service service) {
        List<View> views = overlays(service);
        assertEquals(1, views.size());
        return ((WindowManager.LayoutParams) views.get(0).getLayoutParams()).screenOrientation;
    }

    private Notification foreground(Control_service service) {
        return shadowOf(service).getLastForegroundNotification();
    }

    /**
     * Code "l" from outside the notification: landscape overlay, notification ID 7 with the
     * landscape layout at PRIORITY_MAX when no priority is saved, and nothing written under "or".
     */
    @Test
    public void modeTurnsOverlayAndShowsItsNotificationWithoutSavingOtherCallers() {
        Control_service service = start(mode("l", false)).get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, orientation(service));
        assertEquals(7, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(R.layout.custom_notification_landscape, foreground(service).contentView.getLayoutId());
        assertEquals(Notification.PRIORITY_MAX, foreground(service).priority);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("or"));
    }

    @Test
    public void notificationTapIsSavedAndCompactLayoutTakesSavedPriority() {
        // key_orange on selects the compact no-title layouts; a saved priority of 3 must come out
        // as PRIORITY_LOW.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.key_orange), true)
                .putInt(app.getString(R.string.key_priority), 3).apply();

        Control_service service = start(mode("rp", true)).get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, orientation(service));
        assertEquals(R.layout.custom_notification_no_title_rp, foreground(service).contentView.getLayoutId());
        assertEquals(Notification.PRIORITY_LOW, foreground(service).priority);
        assertEquals("rp", PreferenceManager.getDefaultSharedPreferences(app).getString("or", null));
    }

    @Test
    public void missingModeTakesSavedOneAndUnknownCodeIsSensor() {
        // An intent with no code falls back to the saved "sl"; a second command with the unknown
        // "zz" then switches the same overlay to full sensor with the sensor layout.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("or", "sl").apply();
        Control_service service = start(new Intent()).get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, orientation(service));

        service.onStartCommand(mode("zz", false), 0, 2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, orientation(service));
        assertEquals(R.layout.custom_notification_sensor, foreground(service).contentView.getLayoutId());
    }

    @Test
    public void notificationButtonsSendTheirCodesAndCloseOpensStopDialog() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.key_orange), true).apply();
        Control_service service = start(mode("p", false)).get();
        // apply() inflates the notification's RemoteViews into real views, so performClick fires
        // each button's pending intent; those are sent through the application, hence
        // shadowOf(app).
        View buttons = foreground(service).contentView.apply(app, new FrameLayout(app));

        buttons.findViewById(R.id.button_sp).performClick();
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(Control_service.class.getName(), sent.getComponent().getClassName());
        assertEquals("sp", sent.getStringExtra("NEW_ORIENT_STRING_INTENT_EXTRA_KEY"));
        assertTrue(sent.getBooleanExtra("FROM_NOTE_BOOLEAN_INTENT_EXTRA_KEY", false));

        // The close button opens the stop dialog activity instead of stopping the service itself.
        buttons.findViewById(R.id.close_button).performClick();
        assertEquals(ActivityDialogStopService.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stopCommandDropsNotificationAndKeepsOverlay() {
        Control_service service = start(mode("p", false)).get();

        // COMMANDS_KEY with STOP_FOREGROUND_COMMAND must only leave the foreground state: the
        // service is not stopped and the portrait overlay stays.
        service.onStartCommand(new Intent().putExtra("COMMANDS_KEY", "STOP_FOREGROUND_COMMAND"), 0, 2);

        assertTrue(shadowOf(service).isForegroundStopped());
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, orientation(service));
    }

    @Test
    public void stoppingRemovesOverlayAndClearsRunningFlag() {
        // serviceRunning is static and shared with other tests; destroy() must clear it and remove
        // the overlay.
        ServiceController<Control_service> controller = start(mode("p", false));
        assertTrue(Control_service.serviceRunning);

        controller.destroy();

        assertTrue(overlays(controller.get()).isEmpty());
        assertFalse(Control_service.serviceRunning);
    }

    @Test
    public void withoutPermissionNotificationOpensStartActivityAndServiceStops() {
        // The start() helper is not used here, so overlay permission stays ungranted; create()
        // alone must post notification 50 that opens StartActivity, and must add no overlay.
        ServiceController<Control_service> controller = Robolectric.buildService(Control_service.class).create();

        Notification prompt = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(50);
        assertEquals(StartActivity.class.getName(),
                shadowOf(prompt.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(overlays(controller.get()).isEmpty());

        // The first start command then stops the service without ever posting a foreground
        // notification.
        controller.startCommand(0, 1);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertNull(shadowOf(controller.get()).getLastForegroundNotification());
    }
}
