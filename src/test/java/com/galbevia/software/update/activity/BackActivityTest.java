/*
 * Checks BackActivity under Robolectric. When a native ad unit is stored under AD_NATIVE, the ad
 * container gets a NativeAdView, no_cancel starts LetsStartActivity and taptoexit finishes the
 * activity. When no unit is stored, the container is set to GONE.
 */
package com.galbevia.software.update.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.galbevia.software.update.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {

    @Test
    public void showsNativeAdAndLeadsBackOrExits() {
        // The unit is stored before setupActivity so that it is already present while the activity
        // is created and brought to resume.
        PreferenceUtils.setStringPreference(RuntimeEnvironment.getApplication(), "AD_NATIVE", "native-unit");
        BackActivity back = Robolectric.setupActivity(BackActivity.class);
        // Idling the main looper runs the tasks posted during setup, so the assertion sees the
        // container after they have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewGroup) back.findViewById(R.id.Admob_Native_Full)).getChildAt(0) instanceof NativeAdView);

        back.findViewById(R.id.no_cancel).performClick();
        assertEquals(LetsStartActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        back.findViewById(R.id.taptoexit).performClick();
        assertTrue(back.isFinishing());
    }

    @Test
    public void noNativeUnitHidesTheAdSpace() {
        // No AD_NATIVE is written here, and Robolectric gives each test a fresh application, so
        // the activity finds no unit.
        BackActivity back = Robolectric.setupActivity(BackActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, back.findViewById(R.id.Admob_Native_Full).getVisibility());
    }
}
