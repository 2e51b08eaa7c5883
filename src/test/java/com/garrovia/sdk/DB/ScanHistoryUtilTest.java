/*
 * Checks that deleting one scan works both on an empty history and on a filled one, and that the
 * other entry stays.
 */
package com.garrovia.sdk.DB;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanHistoryUtilTest {

    @Test
    public void deletingAScanWorksWhetherTheHistoryIsEmptyOrNot() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing first means the next delete runs on an empty store, and the result does not
        // depend on earlier tests.
        ScanHistoryUtil.deleteValues(context);
        ScanHistoryUtil.deleteValue(context, "6901234567892");
        ScanHistoryUtil.addValue(context, "6901234567892");
        ScanHistoryUtil.addValue(context, "http://127.0.0.1/a");
        ScanHistoryUtil.deleteValue(context, "6901234567892");
        assertEquals("[http://127.0.0.1/a]", ScanHistoryUtil.queryValues(context).toString());
    }
}
