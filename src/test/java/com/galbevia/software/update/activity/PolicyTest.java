/*
 * Checks that Policy shows text containing "Chat Rules" and that accepting goes through the front
 * interstitial ad before starting LetsStartActivity. A CLICK of 1 and an AD_INTER unit are stored
 * before the activity is built. The singleton InterstitialAdManager then loads its front ad, and
 * the looper is idled until frontAd is set.
 */
package com.galbevia.software.update.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.galbevia.software.update.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.InterstitialAdManager;
import app.ads.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class PolicyTest {

    @Test
    public void acceptGoesThroughFrontAdToLetsStart() {
        PreferenceUtils.setIntPreference(RuntimeEnvironment.getApplication(), "CLICK", 1);
        PreferenceUtils.setStringPreference(RuntimeEnvironment.getApplication(), "AD_INTER", "front-unit");
        Policy policy = Robolectric.setupActivity(Policy.class);
        assertTrue(((TextView) policy.findViewById(R.id.txt_policy)).getText().toString().contains("Chat Rules"));
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.loadFrontAd(policy);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(manager.frontAd);

        // The accept click starts nothing at once; the start is posted, so it shows up only after
        // the main looper is idled.
        policy.findViewById(R.id.txt_accept).performClick();
        assertNull(shadowOf(policy).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LetsStartActivity.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
    }
}
