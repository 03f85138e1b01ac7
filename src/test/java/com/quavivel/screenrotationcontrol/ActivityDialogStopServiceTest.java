/*
 * Checks both buttons of the stop-service dialog activity by their visible text: the dia_ok button
 * must stop Control_service and finish, and the donate_cancel button must only finish. Each case
 * builds its own activity, so one case's recorded stop cannot leak into the other.
 */
package com.quavivel.screenrotationcontrol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityDialogStopServiceTest {
    @Test
    public void okStopsServiceAndCancelOnlyCloses() {
        ActivityDialogStopService ok = Robolectric.buildActivity(ActivityDialogStopService.class).setup().get();
        StartActivityTest.tap(ok, R.string.dia_ok);
        assertEquals(Control_service.class.getName(),
                shadowOf(ok).getNextStoppedService().getComponent().getClassName());
        assertTrue(ok.isFinishing());

        ActivityDialogStopService cancel = Robolectric.buildActivity(ActivityDialogStopService.class).setup().get();
        StartActivityTest.tap(cancel, R.string.donate_cancel);
        // Null means this activity recorded no stopService call.
        assertNull(shadowOf(cancel).getNextStoppedService());
        assertTrue(cancel.isFinishing());
    }
}
