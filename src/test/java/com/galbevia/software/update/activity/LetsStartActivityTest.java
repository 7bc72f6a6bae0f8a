/*
 * Drives LetsStartActivity through its entry card, the permission answers, the terms dialog, the
 * privacy link and the back button, and also calls its public static permission helpers directly.
 * The static block writes the server settings through TestSettings before any activity exists.
 * setUp stores a native ad unit and builds a fresh activity for every test. The helpers answer the
 * last permission request the way the system would, and read the class name of the next started
 * activity from Robolectric's queue.
 */
package com.galbevia.software.update.activity;

import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.BLUETOOTH_SCAN;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.galbevia.software.update.Constant;
import com.galbevia.software.update.R;
import com.galbevia.software.update.TestSettings;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.ads.PreferenceUtils;
import listeners.NeverAskDialogListener;
import pub.devrel.easypermissions.RationaleDialogFragmentCompat;
import storage.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class LetsStartActivityTest {
    static {
        TestSettings.plain("http://127.0.0.1:1/", "http://127.0.0.1:1/");
        TestSettings.encrypted("s1url", "http://127.0.0.1:2/api/");
        TestSettings.encrypted("s2base", "http://127.0.0.1:3/");
    }

    /**
     * This is the full set the activity requests; publicPermissionCalls grants all four so that
     * checkAndRequestPermissions returns true.
     */
    private static final String[] PERMS = {CAMERA, RECORD_AUDIO, BLUETOOTH_SCAN, BLUETOOTH_CONNECT};
    private LetsStartActivity activity;

    @Before
    public void setUp() {
        PreferenceUtils.setStringPreference(RuntimeEnvironment.getApplication(), "AD_NATIVE", "native-unit");
        activity = Robolectric.setupActivity(LetsStartActivity.class);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so two calls in a row see two
     * different starts, and a call with nothing queued fails with a NullPointerException on
     * getComponent.
     */
    private String next() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps the card and answers the permission request (code 186) with the given result. */
    private void tapCardAndAnswer(int result) {
        activity.findViewById(R.id.wrr).performClick();
        idle();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(186, request.requestCode);
        // Every requested permission gets the same answer: for example, four requested permissions
        // answered with PERMISSION_DENIED give the array {-1, -1, -1, -1}.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // For a grant, the shadow application must also hold the permissions, so that any later
        // permission check by the activity agrees with the result array it was sent.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(186, request.requestedPermissions, results);
    }

    @Test
    public void cardLeadsThroughPermissionsAndTermsToMain() {
        PreferenceStore store = new PreferenceStore(activity);
        assertEquals("http://127.0.0.1:2/api/", store.sharedPreferences.getString("APIURL", null));
        assertEquals("http://127.0.0.1:3/", store.sharedPreferences.getString("Server2Baseurl", null));
        assertTrue(((ViewGroup) activity.findViewById(R.id.Admob_Native_Full)).getChildAt(0) instanceof NativeAdView);

        // Granting opens the terms dialog, and its btn_4 acknowledges the terms, starts
        // MainActivity and writes isFirstKey as false in the videoCallPrefKey preferences.
        tapCardAndAnswer(PackageManager.PERMISSION_GRANTED);
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.btn_4).performClick();
        assertEquals(MainActivity.class.getName(), next());
        // isFirstKey is read with a default of true, so getting false proves the activity wrote
        // the value.
        assertFalse(activity.getSharedPreferences(Constant.videoCallPrefKey, 0).getBoolean(Constant.isFirstKey, true));

        // Acknowledged once: the next tap goes straight on.
        activity.findViewById(R.id.wrr).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), next());
        // assertSame shows that the second tap opened no new dialog.
        assertSame(terms, ShadowDialog.getLatestDialog());
    }

    @Test
    public void denialWithRationaleExplainsAndAsksAgain() {
        // With a rationale flagged for CAMERA, a denial shows an AlertDialog whose positive button
        // repeats the request with the same code.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        tapCardAndAnswer(PackageManager.PERMISSION_DENIED);
        PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // assertNotSame shows that a second request was recorded, rather than the first one still
        // being the last.
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        assertEquals(186, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void denialWithoutRationalePointsToSettings() {
        // With no rationale flag, a denial only shows a toast; the listener is then clicked
        // directly, and its positive button opens the app's details screen through a package: URI.
        tapCardAndAnswer(PackageManager.PERMISSION_DENIED);
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());

        new NeverAskDialogListener(activity).onClick(null, DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void privacyLinkAndBack() {
        // The privacy link is reached by position, as the last child of the root layout, so
        // reordering that layout changes which view this clicks.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(activity.getString(R.string.privacy_policy), browser.getDataString());

        // checkActivities(true) makes startActivity throw when no activity resolves the intent,
        // and the activity answers this by showing a "Network Problem" toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertEquals("Network Problem", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ic_back).performClick();
        assertEquals(BackActivity.class.getName(), next());
    }

    @Test
    public void publicPermissionCalls() {
        // With only CAMERA granted, checkAndRequestPermissions returns false and requests just the
        // three missing permissions, in PERMS order without CAMERA.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        assertFalse(LetsStartActivity.checkAndRequestPermissions(activity));
        assertEquals(Arrays.asList(RECORD_AUDIO, BLUETOOTH_SCAN, BLUETOOTH_CONNECT),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // startConnect first requests with code 111; once RECORD_AUDIO is flagged for rationale, a
        // second call adds the easypermissions RationaleDialogFragmentCompat, which is found by
        // its tag after idling.
        LetsStartActivity.startConnect(activity);
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        LetsStartActivity.startConnect(activity);
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("RationaleDialogFragmentCompat") instanceof RationaleDialogFragmentCompat);

        // With everything granted, a code-111 result whose array is all zeros (zero is
        // PERMISSION_GRANTED) starts MainActivity.
        shadowOf(activity.getApplication()).grantPermissions(PERMS);
        assertTrue(LetsStartActivity.checkAndRequestPermissions(activity));
        int[] granted = new int[PERMS.length];
        activity.onRequestPermissionsResult(111, PERMS, granted);
        assertEquals(MainActivity.class.getName(), next());
    }
}
