package com.quavivel.screenrotationcontrol;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /** Taps the button that shows the given text, as a user would. */
    static void tap(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text),
                View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void helpAndOrientationButtonsOpenTheirScreens() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        tap(activity, R.string.help);
        assertEquals(Help_activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity, R.string.select_orientation);
        assertEquals(Orentation_select.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nativeAdFillsLayout() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        LinearLayout container = activity.findViewById(R.id.fl_layout);
        UnifiedNativeAdView ad = (UnifiedNativeAdView) container.getChildAt(0);
        assertEquals(1, container.getChildCount());
        assertTrue(((TextView) ad.getHeadlineView()).getText().length() > 0);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.ad_img).getVisibility());
    }
}
