/*
 * Robolectric tests of Help_activity's loading dialog and ads. A plain create() shows the progress
 * dialog; idling the main looper delivers the queued interstitial load, which must close it and
 * leave the help text and a filled native ad on screen. The timing test uses withoutInterstitial()
 * so only the error or timeout path can close the dialog.
 */
package com.quavivel.screenrotationcontrol;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    /** create() leaves the stand-in's loaded report queued; without the ad it changes nothing. */
    private static Help_activity withoutInterstitial() {
        Help_activity activity = Robolectric.buildActivity(Help_activity.class).create().get();
        activity.interstitialAd = null;
        return activity;
    }

    @Test
    public void showsHelpTextInterstitialAndNativeAd() {
        Help_activity activity = Robolectric.buildActivity(Help_activity.class).create().get();
        assertTrue(activity.progressDialog.isShowing());

        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.progressDialog.isShowing());
        ArrayList<View> help = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(help, activity.getString(R.string.help_text),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, help.size());
        LinearLayout container = activity.findViewById(R.id.admob_unified_native_ad_container);
        UnifiedNativeAdView ad = (UnifiedNativeAdView) container.getChildAt(0);
        assertTrue(((TextView) ad.getHeadlineView()).getText().length() > 0);
        // For this ad, populating must hide the icon with GONE but the price only with INVISIBLE.
        assertEquals(View.GONE, ad.getIconView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getPriceView().getVisibility());
    }

    @Test
    public void dialogClosesTwoSecondsAfterErrorOrFiveSecondsWithoutAd() {
        Help_activity failed = withoutInterstitial();
        new HelpInterstitialListener(failed).onError(null, new AdError(1001, "No fill"));
        StartActivityTest.idleFor(1900);
        assertTrue(failed.progressDialog.isShowing());
        StartActivityTest.idleFor(200);
        assertFalse(failed.progressDialog.isShowing());

        Help_activity silent = withoutInterstitial();
        StartActivityTest.idleFor(4900);
        assertTrue(silent.progressDialog.isShowing());
        StartActivityTest.idleFor(200);
        assertFalse(silent.progressDialog.isShowing());
    }
}
