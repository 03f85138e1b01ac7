/*
 * Robolectric tests of Orentation_select: the close image, the loading dialog and native ad, and
 * the radio group that saves the mode. The saved mode lives in the default shared preferences
 * under "or", the same key ControlServiceTest reads, and a pick is sent to Control_service only
 * while its static serviceRunning flag is true.
 */
package com.quavivel.screenrotationcontrol;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrientationSelectTest {
    /** create() leaves the stand-in's loaded report queued; without the ad it changes nothing. */
    private static Orentation_select withoutInterstitial() {
        Orentation_select activity = Robolectric.buildActivity(Orentation_select.class).create().get();
        activity.interstitialAd = null;
        return activity;
    }

    @Test
    public void closeImageFinishes() {
        Orentation_select activity = Robolectric.buildActivity(Orentation_select.class).setup().get();
        activity.findViewById(R.id.sad).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadedInterstitialClosesDialogAndNativeAdFillsLayout() {
        Orentation_select activity = Robolectric.buildActivity(Orentation_select.class).create().get();
        assertTrue(activity.loadingDialog.isShowing());

        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.loadingDialog.isShowing());
        LinearLayout container = activity.findViewById(R.id.fl_layout);
        UnifiedNativeAdView ad = (UnifiedNativeAdView) container.getChildAt(0);
        // Exactly one child, so a loaded ad must not be stacked on earlier views in fl_layout.
        assertEquals(1, container.getChildCount());
        assertTrue(((TextView) ad.getHeadlineView()).getText().length() > 0);
    }

    @Test
    public void dialogClosesTwoSecondsAfterErrorOrFiveSecondsWithoutAd() {
        Orentation_select failed = withoutInterstitial();
        // Same timing as the help screen: the dialog closes between 1.9 and 2.1 s after onError,
        // and between 4.9 and 5.1 s after create() when no ad event comes.
        new OrientationInterstitialListener(failed).onError(null, new AdError(1001, "No fill"));
        StartActivityTest.idleFor(1900);
        assertTrue(failed.loadingDialog.isShowing());
        StartActivityTest.idleFor(200);
        assertFalse(failed.loadingDialog.isShowing());

        Orentation_select silent = withoutInterstitial();
        StartActivityTest.idleFor(4900);
        assertTrue(silent.loadingDialog.isShowing());
        StartActivityTest.idleFor(200);
        assertFalse(silent.loadingDialog.isShowing());
    }

    @Test
    public void savedModeIsShownAndPickIsSavedAndSentOnlyToRunningService() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("or", "p").apply();
        Orentation_select activity = withoutInterstitial();
        // A saved "p" must preselect or_p when the screen opens.
        assertEquals(R.id.or_p, ((RadioGroup) activity.findViewById(R.id.or_gp)).getCheckedRadioButtonId());

        Control_service.serviceRunning = false;
        // With the service not running, a pick is still saved but no start intent is sent.
        activity.findViewById(R.id.or_l).performClick();
        assertEquals("l", prefs.getString("or", null));
        assertNull(shadowOf(activity).getNextStartedService());

        Control_service.serviceRunning = true;
        activity.findViewById(R.id.or_rp).performClick();
        // Reset before asserting so a failed assertion cannot leave the static flag true for later
        // tests.
        Control_service.serviceRunning = false;
        assertEquals("rp", shadowOf(activity).getNextStartedService()
                .getStringExtra("NEW_ORIENT_STRING_INTENT_EXTRA_KEY"));
    }
}
