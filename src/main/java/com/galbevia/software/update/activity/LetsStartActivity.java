/*
 * Runs a gate screen that walks the user from a button tap through an interstitial ad, a runtime
 * permission check, a one-time terms dialog and finally into MainActivity. A tap on the card shows
 * the ad, then checkAndRequestPermissions asks only for the missing permissions under request code
 * 186, and onRequestPermissionsResult resumes the flow once the user answers. connect re-checks
 * the same set under request code 111 through EasyPermissions, whose annotation re-enters connect
 * after a full grant. The terms dialog is shown once, tracked by a boolean in shared preferences
 * that showTermsThenConnect reads and clears. From Android 12 (API S) on, the required set grows
 * from camera and microphone to include Bluetooth scan and connect.
 */
package com.galbevia.software.update.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.galbevia.software.update.Constant;
import com.galbevia.software.update.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.ads.InterstitialAdManager;
import app.ads.NativeAds;

import listeners.NeverAskDialogListener;

import prefs.PrefUtils;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.RationaleDialogFragmentCompat;

/**
 * Uses two request codes. 111 is handled by EasyPermissions and leads back into connect, while 186
 * is handled by hand in onRequestPermissionsResult and leads into showTermsThenConnect.
 */
public class LetsStartActivity extends AppCompatActivity {




    /**
     * EasyPermissions calls this method again by reflection once every permission under code 111
     * is granted. When everything is already held, it opens MainActivity. Otherwise it either asks
     * the system directly or first shows the library's rationale dialog. The permission list must
     * match the one in checkAndRequestPermissions and in the code-186 branch, or the checks will
     * disagree.
     */
    @AfterPermissionGranted(111)
    private void connect() {
        String[] perms;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            perms = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
        } else {
            perms = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            };
        }
        if (EasyPermissions.hasPermissions(LetsStartActivity.this, perms)) {
            Intent in = new Intent(LetsStartActivity.this, MainActivity.class);
            startActivity(in);
        } else {

            String yes = getString(android.R.string.ok);
            String no = getString(android.R.string.cancel);

            String[] permissionSet = perms.clone();
            if (!EasyPermissions.hasPermissions(LetsStartActivity.this, permissionSet.clone())) {
                // Permissions missing: show the rationale dialog or request them directly
                boolean showRationale = false;
                // OR-ing over all permissions makes the rationale path win if any single
                // permission qualifies. On a first-ever request every call returns false, so the
                // system prompt is shown directly. After the user has denied the camera once, the
                // camera call returns true and the rationale dialog appears instead.
                for (String perm : permissionSet) {
                    showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(LetsStartActivity.this, perm);
                }

                if (!showRationale) {
                    ActivityCompat.requestPermissions(LetsStartActivity.this, permissionSet, 111);
                    return;
                }

                FragmentManager fm = getSupportFragmentManager();
                // Returns early so a second rationale dialog is not stacked on one that is already
                // showing under the same tag.
                if (fm.findFragmentByTag("RationaleDialogFragmentCompat") instanceof RationaleDialogFragmentCompat) {
                    return;
                }

                RationaleDialogFragmentCompat fragment = new RationaleDialogFragmentCompat();
                // Fills the argument bundle by hand with the button labels, message, theme,
                // request code 111 and the permission list, so the dialog's answer is routed back
                // under code 111.
                Bundle b = new Bundle();
                b.putString("positiveButton", yes);
                b.putString("negativeButton", no);
                b.putString("rationaleMsg", "Need some permissions");
                b.putInt("theme", -1);
                b.putInt("requestCode", 111);
                b.putStringArray("permissions", permissionSet);
                fragment.setArguments(b);

                // Showing a fragment after the state has been saved throws an
                // IllegalStateException, so the dialog is skipped instead.
                if (fm.isStateSaved()) {
                    return;
                }

                fragment.show(fm, "RationaleDialogFragmentCompat");

            } else {
                // already granted
                String[] granted = permissionSet.clone();
                // Builds a result array in which every entry is marked granted. Passing it to
                // EasyPermissions under 111 triggers the annotated connect as though the user had
                // just allowed everything.
                int[] grantResults = new int[granted.length];
                for (int i = 0; i < grantResults.length; i++) {
                    grantResults[i] = PackageManager.PERMISSION_GRANTED;
                }

                EasyPermissions.onRequestPermissionsResult(111, granted, grantResults, LetsStartActivity.this);

            }

        }


    }

    /**
     * Returns true only when every required permission is already granted. Otherwise it requests
     * just the missing ones with code 186 and returns false, and the answer arrives later in
     * onRequestPermissionsResult. A null activity throws a NullPointerException before any check
     * is made.
     */
    public static boolean checkAndRequestPermissions(LetsStartActivity letsStartActivity) {
        Objects.requireNonNull(letsStartActivity);
        int cameraPermission = ContextCompat.checkSelfPermission(letsStartActivity, android.Manifest.permission.CAMERA);
        int audioPermission = ContextCompat.checkSelfPermission(letsStartActivity, android.Manifest.permission.RECORD_AUDIO);
        ArrayList<String> listPermissionsNeeded = new ArrayList<>();
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        if (audioPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.RECORD_AUDIO);
        }

        // The two Bluetooth permissions are checked only on API S and above, so older devices are
        // never asked for them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int bluetooth_scan = ContextCompat.checkSelfPermission(letsStartActivity, android.Manifest.permission.BLUETOOTH_SCAN);
            int bluetooth_connect = ContextCompat.checkSelfPermission(letsStartActivity, android.Manifest.permission.BLUETOOTH_CONNECT);
            if (bluetooth_scan != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(android.Manifest.permission.BLUETOOTH_SCAN);
            }
            if (bluetooth_connect != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
        }


        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(letsStartActivity, listPermissionsNeeded.toArray(new String[0]), 186);
            return false;
        }
        return true;
    }

    /**
     * On the first run it shows a terms dialog that cannot be cancelled. Only its OK button clears
     * the first-run flag and moves on to connect. On later runs it goes straight to connect.
     */
    public void showTermsThenConnect() {
        if (getSharedPreferences(Constant.videoCallPrefKey, MODE_PRIVATE).getBoolean(Constant.isFirstKey, true)) {

            Dialog dialog_termsAlert = new Dialog(this, R.style.AdsDialog);
            dialog_termsAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_termsAlert.setContentView(R.layout.terms_alert_dialog);
            dialog_termsAlert.setCancelable(false);
            dialog_termsAlert.show();
            // The window size is set after show(), once the dialog's window exists.
            dialog_termsAlert.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            AppCompatButton btn_ok = dialog_termsAlert.findViewById(R.id.btn_4);
            btn_ok.setOnClickListener(view -> {
                dialog_termsAlert.dismiss();
                // The flag is cleared before connect runs, so the terms dialog is not shown again
                // even if the permission step fails.
                getSharedPreferences(Constant.videoCallPrefKey, MODE_PRIVATE).edit().putBoolean(Constant.isFirstKey, false).apply();

                connect();
            });
        } else {

            connect();

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lets_start);

        try {
            // All six stores sit in one try block. A failure in any decode stops the remaining
            // stores, and the exception is only printed.
            PrefUtils.putString(getApplicationContext(), "APIURL", Constant.decrypt(Constant.hexToBytes(Constant.s1Url), Constant.appKey));
            PrefUtils.putString(getApplicationContext(), "PACKAGE", Constant.decrypt(Constant.hexToBytes(Constant.packageName), Constant.appKey));
            PrefUtils.putString(getApplicationContext(), "VERSIONKEY", Constant.decrypt(Constant.hexToBytes(Constant.vKey), Constant.appKey));
            PrefUtils.putString(getApplicationContext(), "APPNAME", Constant.decrypt(Constant.hexToBytes(Constant.appName), Constant.appKey));
            PrefUtils.putString(getApplicationContext(), "Server2Baseurl", Constant.decrypt(Constant.hexToBytes(Constant.s2Base), Constant.appKey));
            PrefUtils.putString(getApplicationContext(), "Server2SocketURL",Constant.decrypt(Constant.hexToBytes(Constant.s2Socket),Constant.appKey));
        } catch (Exception e) {
            e.printStackTrace();
        }

        NativeAds nativeAds = new NativeAds();
        nativeAds.loadAdMobBigAd(this, findViewById(R.id.Admob_Native_Full));

        CardView wrr = findViewById(R.id.wrr);
        wrr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission flow starts only after the ad manager calls onFinished, not
                // directly on the tap.
                InterstitialAdManager.getInstance().showFrontAd(LetsStartActivity.this, new InterstitialAdManager.AdCompletionListener() {
                    @Override
                    public void onFinished() {
                        if (checkAndRequestPermissions(LetsStartActivity.this)) {
                            showTermsThenConnect();
                        }

                    }
                });
            }
        });
        ImageView ic = findViewById(R.id.ic_back);
        ic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the back arrow through the same override as the system back action.
                onBackPressed();
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 111 is handed to EasyPermissions, which re-invokes connect when everything is
        // granted. Code 186 comes from checkAndRequestPermissions and is evaluated here.
        switch (requestCode) {
            case 111:
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, LetsStartActivity.this);
                break;
            case 186:
                // Result of checkAndRequestPermissions
                HashMap<String, Integer> perms = new HashMap<>();

                // Each entry is pre-filled with PERMISSION_GRANTED. The request only
                // lists permissions that were missing, so anything not in the result counts as
                // already granted.
                perms.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                // The pre-filled defaults also guarantee that every key read below exists, so
                // unboxing perms.get never meets null.
                perms.put(android.Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    perms.put(Manifest.permission.BLUETOOTH_SCAN, PackageManager.PERMISSION_GRANTED);
                    perms.put(Manifest.permission.BLUETOOTH_CONNECT, PackageManager.PERMISSION_GRANTED);
                }

            // An empty result leaves the flow without a dialog, toast or navigation.
            if (grantResults.length > 0) {

                // Results overwrite the defaults. For example, on API S with the camera already
                // granted, a request for the microphone only returns permissions {RECORD_AUDIO}
                // and grants {GRANTED}. The camera keeps its default of GRANTED, so all checks
                // pass and the terms step runs.
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {

                        // call permission success function
                        showTermsThenConnect();

                    } else {
                        // If any permission can still show a rationale, the dialog's OK button
                        // runs checkAndRequestPermissions again and restarts the request.
                        // Otherwise only a toast points to the settings.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_SCAN)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT)) {

                            new AlertDialog.Builder(LetsStartActivity.this)
                                    .setTitle(getString(R.string.permission))
                                    .setMessage(getString(R.string.permission_message))
                                    .setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> checkAndRequestPermissions(LetsStartActivity.this))
                                    .create().show();

                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                        }
                    }

                } else {
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        // call permission success function
                        showTermsThenConnect();
                    } else {
                        // Below API S, when no rationale can be shown, a dialog that cannot be
                        // cancelled hands its OK button to NeverAskDialogListener instead of
                        // showing a toast.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                            new AlertDialog.Builder(LetsStartActivity.this)
                                    .setTitle(getString(R.string.permission))
                                    .setMessage(getString(R.string.permission_message))
                                    .setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> checkAndRequestPermissions(LetsStartActivity.this))
                                    .create().show();

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(getString(R.string.permission));
                            builder.setMessage(getString(R.string.permission_neverask));
                            builder.setCancelable(false);
                            builder.setPositiveButton(getString(R.string.ok), new NeverAskDialogListener(this));
                            builder.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives code outside this class a way to reach the private connect method.
     */
    public static void startConnect(LetsStartActivity letsStartActivity) {
        letsStartActivity.connect();
    }
    /**
     * Opens the privacy_policy string resource as a URI. Any exception, for example when no app
     * can handle the view intent, is caught and reported with a toast.
     */
    public void linprivacy(View v){
        try{
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy)));
            startActivity(browserIntent);
        }
        catch(Exception e){
            Toast.makeText(this,"Network Problem",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so this activity is not finished. BackActivity opens on top of it
        // and this screen stays in the back stack.
        Intent intent = new Intent(this,BackActivity.class);
        startActivity(intent);
    }
}
