/*
 * Runs the room-selection screen: onCreate shows a native ad, stores the emoji asset names in
 * Constant.pendingNames, opens the app socket and adds an empty-category row to table data if none
 * exists. Tapping the call button shows an interstitial first. It then either plays a stored
 * video, asks the server through requestAgoraId and AddAgoraCallback for a device to call, or
 * opens RandomVideoCallActivity. Missing permissions are requested instead. onResume reconnects
 * the cloud socket from stored preferences, and the back button shows an ad before opening
 * VideoCallRooms.
 */
package com.galbevia.software.update.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import b5.LinkedMap;

import app.ads.AdMobInterstitialManager;
import app.ads.InterstitialAdManager;
import app.ads.NativeAds;
import app.ads.PreferenceUtils;

import app.socket.SocketCallback;
import app.socket.SocketManager;

import com.galbevia.software.update.Constant;
import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;
import com.galbevia.software.update.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import base.BaseCallActivity;
import cloud.CloudSocketManager;
import cloud.ConnectionCallback;
import cloud.FilePaths;
import database.DatabaseHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import storage.ServerConfig;

import x5.SecureSocketClient;
import x5.SocketClient;

/**
 * Listens for cloud socket events. onResume registers this instance as CloudSocketManager's
 * listener each time it resumes, and getContext hands the activity itself to that listener
 * interface.
 */
public class SelectRoomActivity extends BaseCallActivity implements CloudSocketManager.Listener {
    /**
     * The Permission granted.
     */
    public  static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;
    /**
     * The Permissions.
     */
    public String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Created in onCreate. isCategoryExists and addOrUpdateCategory read it, so neither can run
     * before that point.
     */
    public DatabaseHelper dbHelper;

    /**
     * The category key that onCreate looks up in table data and inserts with count 0 when no row
     * has it.
     */
    public String category = "";
    public String title = "";


    /**
     * Shows a blocking dialog, then sends an asynchronous request whose answer goes to
     * AddAgoraCallback, which dismisses the dialog and may open the call screen.
     */
    public void requestAgoraId() {
        try {

            // The dialog is kept in Constant so other code can reach it. It cannot be cancelled,
            // and in this class it is dismissed when the answer or the failure arrives.
            Constant.loadingDialog = new Dialog(SelectRoomActivity.this);
            Constant.loadingDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent
            );
            Constant.loadingDialog.setContentView(R.layout.dialogsh);
            Constant.loadingDialog.setCancelable(false);
            Constant.loadingDialog.show();

            // mid is the current epoch time in milliseconds as a decimal string, so each request
            // carries a different value.
            String mid = String.valueOf(System.currentTimeMillis());
            String pid = "add_agora";
            Call<Object> requestCall = apiService.request(mid, pid);

            requestCall.enqueue(new AddAgoraCallback());
        } catch (Exception e) {

        }
    }

    /**
     * Reads the response body as a LinkedMap. The call screen opens only when "deviceId" is
     * present and non-empty, and it gets "agoraId" as "vid" (null when absent). An empty or absent
     * body, or a failed request, only closes the loading dialog.
     */
    public class AddAgoraCallback implements Callback<Object> {


        @Override
        public void onResponse(Call<Object> call, Response<Object> response) {

            // Dismissing first closes the dialog whatever the body holds, including the cases
            // where no screen opens.
            if (Constant.loadingDialog != null) {
                Constant.loadingDialog.dismiss();
            }
            Object body = response.body();
            if (body != null) {
                // The body must be a LinkedMap for this cast and the one below to work.
                LinkedMap.Node deviceIdNode = ((LinkedMap) body).find("deviceId");
                Object id = deviceIdNode != null ? deviceIdNode.value : null;
                // For example, a deviceId of 42 opens the call with id "42", while a deviceId of
                // "" opens nothing.
                if (id != null && !id.toString().equals("")) {
                    LinkedMap.Node agoraIdNode = ((LinkedMap) response.body()).find("agoraId");
                    Object agoraId = agoraIdNode != null ? agoraIdNode.value : null;
                    String vId = (agoraId != null) ? agoraId.toString() : null;

                    Intent intent = new Intent(SelectRoomActivity.this, AGCallActviity.class);
                    intent.putExtra("id", id.toString());
                    intent.putExtra("vid", vId);
                    intent.putExtra("svideo", false);
                    // Request code 1, the same as the stored-video path. onActivityResult only
                    // passes results on to super.
                    startActivityForResult(intent, 1);

                }
            }
        }

        @Override
        public void onFailure(Call<Object> call, Throwable t) {
            if (Constant.loadingDialog != null) {
                Constant.loadingDialog.dismiss();
            }

        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_room_avtivity);

        NativeAds nativeAdManager = new NativeAds();
        nativeAdManager.loadAdMobBigAd(this, findViewById(R.id.Admob_Native_Full));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            this.permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
        }
        // A new list is built on each onCreate. If listing the folder throws, the error is printed
        // and the list stays empty.
        try {
            String[] assets = getAssets().list("emojis");
            Constant.pendingNames = new ArrayList<>();
            for (String asset : assets) {
                Constant.pendingNames.add(asset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SocketManager sm = SocketManager.getInstance();
        // The listener is set only when the activity is a SocketCallback, but ensureConnected runs
        // either way.
        if (this instanceof SocketCallback) {
            sm.listener = (SocketCallback) this;
        }
        SocketManager.getInstance().ensureConnected();

        dbHelper = new DatabaseHelper(this);
        // Checking first keeps the insert to one row for this category, because
        // addOrUpdateCategory always inserts.
        if (!isCategoryExists(category)) {
            addOrUpdateCategory(category, 0);
        }

        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.im_call_find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before the ad is shown, defaulting to "1". The value "1" selects the
                // stored-video or server path, and any other value opens RandomVideoCallActivity.
                String callStatus = PreferenceUtils.getStringPreference(getApplicationContext(), "EXTRA_CALL_TWO", "1");
                AdMobInterstitialManager.getInstance().showInterstitial(SelectRoomActivity.this, new AdMobInterstitialManager.InterstitialCloseListener() {
                    @Override
                    public void onClosed() {
                        Activity activity = SelectRoomActivity.this;
                        int cameraPermission = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.CAMERA);
                        int audioPermission = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.RECORD_AUDIO);
                        int phoneStatePermission = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
                        boolean granted = false;
                        // All three permissions must be granted, or all four on Android 12 and
                        // above. If any is missing, the request below is made and no call starts.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            int bluetoothPermission = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.BLUETOOTH_CONNECT);
                            granted = cameraPermission == PERMISSION_GRANTED && audioPermission == PERMISSION_GRANTED && phoneStatePermission == PERMISSION_GRANTED && bluetoothPermission == PERMISSION_GRANTED;
                        } else {
                            granted = cameraPermission == PERMISSION_GRANTED && audioPermission == PERMISSION_GRANTED && phoneStatePermission == PERMISSION_GRANTED;
                        }
                        if (granted) {
                            if (callStatus.equals("1")) {
                                SharedPreferences preferences = SelectRoomActivity.this.preferenceManager.preferences;
                                // One time in "VideoPriority" a stored video is played as the call
                                if (new Random().nextInt(preferences.getInt("VideoPriority", 6)) == 0) {
                                    // If the stored path does not point to an existing file, the
                                    // code falls through to requestAgoraId.
                                    File localPath = new File(preferences.getString("VIDEO_PATH", ""));
                                    if (localPath.exists()) {
                                        Intent sideCall = new Intent(activity, AGCallActviity.class);
                                        sideCall.putExtra("svideo", true);
                                        sideCall.putExtra("videoPath", localPath.getPath());
                                        activity.startActivityForResult(sideCall, 1);
                                        // The return skips requestAgoraId, so only one call screen
                                        // opens.
                                        return;
                                    }
                                }
                                requestAgoraId();

                                } else {
                                startActivity(new Intent(getApplicationContext(), RandomVideoCallActivity.class));
                            }
                        } else {
                            ActivityCompat.requestPermissions(activity, SelectRoomActivity.this.permissions, 200);
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Creates the shared manager on the first resume. Later resumes reuse it and only take
        // over its listener.
        if (CloudSocketManager.instance == null) {
            CloudSocketManager.instance = new CloudSocketManager();
        }
        CloudSocketManager cloudSocketManager = CloudSocketManager.instance;
        cloudSocketManager.listener = this;
        SocketClient socketClient = cloudSocketManager.socketClient;
        if (socketClient != null && ((SecureSocketClient) socketClient).isConnected()) {
            Objects.requireNonNull((SelectRoomActivity) cloudSocketManager.listener);
            Objects.requireNonNull(ServerConfig.getInstance());
        } else {
            // Connect again with the stored certificate file
            try {
                // socketClient is replaced before the file is opened. If a later step throws, the
                // manager keeps this new, unconnected client, and the next resume tries again.
                cloudSocketManager.socketClient = new SecureSocketClient();
                String p = ServerConfig.getInstance().store.sharedPreferences.getString("CertificateFile", "");
                // Only the last path segment of the stored CertificateFile value is kept and
                // resolved under FilePaths.baseDir. For example, "certs/a.pem" becomes baseDir +
                // "/a.pem". A value without '/' gives lastIndexOf -1, and substring(0) keeps the
                // whole string.
                File existingFile = new File(FilePaths.baseDir + "/" + p.substring(p.lastIndexOf('/') + 1));
                ((SecureSocketClient) cloudSocketManager.socketClient).certificateStream = new FileInputStream(existingFile);
                SecureSocketClient secureClient = (SecureSocketClient) cloudSocketManager.socketClient;
                String apiIPPort = ServerConfig.getInstance().store.sharedPreferences.getString("WebSocket", "");
                ConnectionCallback connectionCallback = new ConnectionCallback(cloudSocketManager);
                // Uses the stored WebSocket address. ConnectionCallback gets the manager so the
                // connection outcome is reported through it.
                secureClient.connect(apiIPPort, connectionCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished here. VideoCallRooms
        // opens only after the ad manager reports that it has finished.
        InterstitialAdManager.getInstance().showBackAd(this, new InterstitialAdManager.AdCompletionListener() {
            @Override
            public void onFinished() {
                startActivity(new Intent(getApplicationContext(), VideoCallRooms.class));
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results of the call button's request (code 200) are not acted on; the next tap
        // checks the permissions again.
    }


    /**
     * Returns true when at least one row in table data has this category. The cursor and the
     * database are closed after counting.
     */
    public boolean isCategoryExists(String category) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // String.valueOf turns a null category into the text "null" instead of binding null.
        Cursor cursor = db.rawQuery("SELECT * FROM data WHERE category = ?", new String[]{String.valueOf(category)});
        if (cursor != null) {
            cursor.moveToFirst();
        }
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count > 0;
    }

    /**
     * Always inserts a new row with the given category and count, and does not update an existing
     * row. Callers check isCategoryExists first to avoid duplicates. The row id returned by
     * insert, which is -1 on failure, is not used.
     */
    private void addOrUpdateCategory(String category, int count) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("category", category);
        values.put("count", count);

        db.insert("data", null, values);

        db.close();
    }

}
