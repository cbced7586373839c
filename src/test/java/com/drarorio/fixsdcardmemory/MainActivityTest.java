/*
 * Robolectric test of the hop from the launcher to ProceedActivity and of its back press. It also
 * holds a helper that the other test classes call to check where an activity went.
 */
package com.drarorio.fixsdcardmemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks a different start.
     * The helper compares only the target class name, then requires the activity to be finishing.
     */
    static void assertLeavesFor(Activity activity, Class<?> next) {
        assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startsProceedAndBackReturns() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.proceed).performClick();
        assertLeavesFor(main, ProceedActivity.class);

        // Robolectric does not launch the activity that was started, so a fresh ProceedActivity is
        // built to test its back press.
        ProceedActivity proceed = Robolectric.setupActivity(ProceedActivity.class);
        proceed.onBackPressed();
        assertLeavesFor(proceed, MainActivity.class);
    }
}
