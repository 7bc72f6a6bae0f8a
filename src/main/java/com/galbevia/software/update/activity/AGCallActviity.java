/*
 * Runs a one-to-one video call over the Agora RtcEngine, or in playback mode shows a local video
 * file in place of the remote feed while the engine still joins a generated channel. In a live
 * call, onCreate calls checkPermissionsAndJoin, which asks for microphone and camera access and,
 * once both are granted, creates the engine, configures video, attaches the local preview and
 * joins the channel. Engine callbacks arrive off the UI thread and are posted to it: the first
 * decoded remote video adds a remote surface and marks the call as connected, and a remote user
 * going offline ends the call. The remoteJoined flag decides whether leaving counts as "not
 * connected". In playback mode, each prepared video also advances a stored playlist index and
 * fetches the next file into the app's files directory.
 */
package com.galbevia.software.update.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galbevia.software.update.Constant;
import com.galbevia.software.update.R;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import base.BaseCallActivity;

import dialogs.NegativeClickListener;
import dialogs.PositiveClickListener;

import download.DownloadPriority;
import download.DownloadTask;

public class AGCallActviity extends BaseCallActivity {


    /**
     * Set from the "id" intent extra in a live call, or to "a" followed by the current time in
     * milliseconds in playback mode.
     */
    public String channelId;
    /**
     * Passed as the app argument to RtcEngine.create and as the first argument to joinChannel;
     * taken from the "vid" extra, or from the "Agoraid" preference in playback mode.
     */
    public String videoId;
    public ImageView micButton;
    public boolean micMuted = false;
    public SurfaceView localSurface;
    public FrameLayout localContainer;
    public RelativeLayout remoteContainer;
    public SurfaceView remoteSurface;
    public ScalableVideoView videoView;
    /**
     * Read from the "svideo" extra; true selects the local-file playback path instead of the
     * permission check and live join.
     */
    public boolean playbackMode;
    /**
     * Becomes true when the first remote video frame is decoded, or at once in playback mode;
     * while false, endCall, hangUp and onPause report the call as not connected.
     */
    public boolean remoteJoined;
    public RtcEngine rtcEngine;
    /**
     * Checked one index at a time, but always requested together, so the permission result handler
     * expects two results.
     */
    public static final String[] permissions = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA};

    public String videoPath;
    /**
     * Returned to the caller as the "value" extra, but only by hangUp.
     */
    public String  resultValue="yess";
    /**
     * Re-reads both ids from the intent on every call, so re-entry after a granted request uses
     * the same values. Builds the engine only after both permissions are granted. Otherwise it
     * requests both with code 22 and the flow resumes in onRequestPermissionsResult.
     */
    public final void checkPermissionsAndJoin() {
        channelId = getIntent().getStringExtra("id");
        videoId = getIntent().getStringExtra("vid");
        boolean granted = true;
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, 22);
            granted = false;
        } else if (ContextCompat.checkSelfPermission(this, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, 22);
            granted = false;
        }
        if (granted) {
            // The order matters: the three setup calls and joinChannel all use the rtcEngine that
            // initRtcEngine assigns.
            initRtcEngine();
            setupVideoConfig();
            setupLocalVideo();
            // A uid of 0 lets the Agora SDK assign the local user id.
            rtcEngine.joinChannel(videoId, channelId, "Extra Optional Data", 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_acall_actviity);

        playbackMode = getIntent().getBooleanExtra("svideo", false);
        remoteContainer = findViewById(R.id.remote_video_view_container);
        localContainer = findViewById(R.id.local_video_view_container);
        videoView = findViewById(R.id.video);
        findViewById(R.id.imgCameraSwitch).setOnClickListener(this::onViewClicked);
        findViewById(R.id.imgDisconnectCall).setOnClickListener(this::onViewClicked);
        micButton = findViewById(R.id.imgMic);
        micButton.setOnClickListener(this::onViewClicked);
        findViewById(R.id.linBlockUser).setOnClickListener(this::onViewClicked);

        if (playbackMode) {
            videoPath = getIntent().getStringExtra("videoPath");
            // Defaults to an empty string when no "Agoraid" preference is stored.
            videoId = prefsHolder.prefs.getString("Agoraid", "");
            // Counting playback as already connected keeps endCall and onPause from reporting it
            // as a missed call.
            remoteJoined = true;
            // Gives each playback session its own channel name, for example "a" plus the
            // millisecond timestamp.
            channelId = "a" + System.currentTimeMillis();
            initRtcEngine();
            setupVideoConfig();
            setupLocalVideo();
            rtcEngine.joinChannel(videoId, channelId, "Extra Optional Data", 0);

            File file = new File(videoPath);
            try {
                // The remote container is hidden and the muted video fills the screen with
                // center-crop scaling in its place.
                remoteContainer.setVisibility(View.INVISIBLE);
                videoView.setVisibility(View.VISIBLE);
                videoView.setDataSource(file.getPath());
                videoView.setScalableType(ScalableType.CENTER_CROP);
                videoView.setVolume(0, 0);
                videoView.prepare(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        videoView.start();
                        // Advances the stored playlist index once per prepared video, for example
                        // from 2 to 3.
                        prefsHolder.prefs.edit().putInt("POSTION", prefsHolder.prefs.getInt("POSTION", 0) + 1).apply();

                        try {
                            // Cleared before the next file is checked; this code never sets it
                            // back to true.
                            prefsHolder.prefs.edit().putBoolean("IS_DOWNLOADED", false).apply();
                            // While the new index is still inside the list, the entry's doo path
                            // names the next file. Its copy in the files directory is used if
                            // present, or downloaded under the same file name.
                            if (prefsHolder.prefs.getInt("POSTION", 0) < jsonTextArrayList.size()) {
                                File filesDir = new File(getFilesDir().getPath());
                                File videoSource = new File(jsonTextArrayList.get(prefsHolder.prefs.getInt("POSTION", 0)).doo);

                                File destFile = new File(filesDir.getPath() + File.separator + videoSource.getName());

                                if (destFile.exists()) {
                                    prefsHolder.prefs.edit().putString("VIDEO_PATH", destFile.getPath()).apply();
                                } else {
                                    DownloadTask.DownloadRequest<?> request = new DownloadTask.DownloadRequest<>(videoSource.getPath(), filesDir.getPath(), videoSource.getName());
                                    request.priority = DownloadPriority.MEDIUM;
                                    DownloadTask downloadTask = new DownloadTask<>(request);
                                    // The listener gets the destination file so the download
                                    // result can be tied to the expected local path.
                                    downloadTask.start(new DownloadCompleteListener(destFile));
                                }
                            } else {
                                // Once the index reaches the list size, it wraps to 0. For
                                // example, with 3 entries index 3 becomes 0, and VIDEO_PATH points
                                // at the first entry's file name in the files directory without
                                // checking that it exists.
                                prefsHolder.prefs.edit().putInt("POSTION", 0).apply();
                                File filesDir = new File(getFilesDir().getPath());
                                File videoSource = new File(jsonTextArrayList.get(prefsHolder.prefs.getInt("POSTION", 0)).doo);
                                prefsHolder.prefs.edit().putString("VIDEO_PATH", new File(filesDir.getPath() + File.separator + videoSource.getName()).getPath()).apply();
                            }

                        } catch (Exception e) {
                            // Any failure here, such as an empty list making get(0) throw, is only
                            // logged, and playback goes on.
                            e.printStackTrace();
                        }

                    }
                });

                // The end of the video ends the call.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        endCall();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // A video that can't be opened ends the call as its end would.
                endCall();
            }
        } else {
            checkPermissionsAndJoin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The channel is left only when an engine was created, but the shared engine instance is
        // destroyed in every case.
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        RtcEngine.destroy();

        if (Constant.loadingDialog != null) {
            Constant.loadingDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Skips the superclass's key handling for every key and reports none of them as handled.
        return false;
    }

    /**
     * Dispatches the four controls by view id; the camera and mic actions act on rtcEngine
     * directly.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linBlockUser:

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(getResources().getString(R.string.block_user_title));
                alertDialog.setMessage(getResources().getString(R.string.block_user_message));
                // Both dialog listeners receive this activity, so they act on the call screen.
                alertDialog.setPositiveButton("Yes", new PositiveClickListener(this));
                alertDialog.setNegativeButton("No", new NegativeClickListener(this));
                alertDialog.show();


                break;

            case R.id.imgCameraSwitch:

                rtcEngine.switchCamera();

                break;
            case R.id.imgMic:
                // Flips the local audio mute state and sends the new state to the engine, then
                // swaps the button image to match.
                micMuted = !micMuted;
                rtcEngine.muteLocalAudioStream(micMuted);
                micButton.setImageResource(micMuted ? R.drawable.ic_mic_on_icon : R.drawable.ic_mic_off_icon);
                break;
            case R.id.imgDisconnectCall:
                hangUp();
                break;
        }
    }

    /**
     * Tears down both video surfaces and leaves the channel. If nobody joined, it reports the call
     * as not connected before finishing. The activity then closes with RESULT_OK and no data.
     */
    public final void endCall() {
        if (localSurface != null) {
            localContainer.removeView(localSurface);
        }
        localSurface = null;
        removeRemoteSurface();
        rtcEngine.leaveChannel();
        if (!remoteJoined) {
            onCallNotConnected(channelId);
            finish();
        }
        new Random().nextInt(prefsHolder.prefs.getInt("EndCallAd", 2));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Performs the same teardown as endCall, but the activity closes with RESULT_OK and an intent
     * carrying resultValue under "value".
     */
    public final void hangUp() {
        if (localSurface != null) {
            localContainer.removeView(localSurface);
        }
        localSurface = null;
        removeRemoteSurface();
        rtcEngine.leaveChannel();
        if (!remoteJoined) {
            onCallNotConnected(channelId);
            finish();
        }

        Intent resultIntent = new Intent();
        resultIntent.putExtra("value", resultValue);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    public final void setupLocalVideo() {
        localSurface = RtcEngine.CreateRendererView(getBaseContext());
        // Places the local preview above the remote surface, since both are SurfaceViews in
        // overlapping containers.
        localSurface.setZOrderMediaOverlay(true);
        localContainer.addView(localSurface);
        // Uid 0 binds this canvas to the local user. Hidden render mode fills the view and crops
        // any overflow.
        rtcEngine.setupLocalVideo(new VideoCanvas(localSurface,
                VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }

    /**
     * The call is repeatable: the field is cleared, so a second call finds nothing to remove.
     */
    public final void removeRemoteSurface() {
        if (remoteSurface != null) {
            remoteContainer.removeView(remoteSurface);
        }
        remoteSurface = null;
    }

    public final void setupVideoConfig() {
        rtcEngine.enableVideo();
        // Sends 640x360 video at 15 fps with a bitrate of 0, the SDK's standard-bitrate setting,
        // locked to portrait.
        rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        ));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions
            , int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 22) {
            // Both permissions must be granted to re-enter and join; otherwise (an interrupted
            // request too) the screen closes.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Re-entering re-runs the checks, which now pass, and proceeds to the join.
                checkPermissionsAndJoin();
            } else {
                finish();
            }
        }
    }

    /**
     * Any Throwable from engine creation is rethrown as a RuntimeException that carries the stack
     * trace text. Creation failure therefore stops the activity instead of leaving rtcEngine null
     * for the setup calls.
     */
    public final void initRtcEngine() {
        try {
            rtcEngine = RtcEngine.create(getBaseContext(), videoId
                    , eventHandler);
        } catch (Throwable e) {
            throw new RuntimeException("NEED TO check with Error\n"
                    + Log.getStackTraceString(e));

        }
    }

    /**
     * The SDK calls these handlers on its own thread, so any view work is posted with
     * runOnUiThread.
     */
    public IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            super.onUserOffline(uid, reason);
            // Removing the surface here and again inside endCall is harmless, because
            // removeRemoteSurface nulls the field after the first removal.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeRemoteSurface();
                    endCall();
                }
            });
        }


        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    // Set before the view lookup, so the call counts as connected even if a
                    // surface for this uid already exists.
                    remoteJoined = true;

                    View surface = null;

                    int childCount = remoteContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View view = remoteContainer.getChildAt(i);
                        Object tag = view.getTag();
                        // Each remote surface is tagged with its uid, so a repeated decode event
                        // for the same user finds the existing view and adds no second one.
                        if ((tag instanceof Integer) && ((int) tag) == uid) {
                            surface = view;
                        }
                    }
                    if (surface == null) {
                        remoteSurface = RtcEngine.CreateRendererView(getBaseContext());
                        remoteContainer.addView(remoteSurface);
                        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurface,
                                VideoCanvas.RENDER_MODE_HIDDEN, uid));
                        remoteSurface.setTag(uid);
                    }
                }
            });
        }

        @Override
        public void onError(int err) {
            super.onError(err);
        }
    };

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen before anyone joined reports the call as not connected and closes it.
        // With no engine yet the permission prompt is up: that pause is the prompt's.
        if (!remoteJoined && rtcEngine != null) {
            onCallNotConnected(channelId);
            finish();
        }

        // The loading dialog is a shared static, so it is dismissed on every pause whether or not
        // the screen closes.
        if (Constant.loadingDialog != null) {
            Constant.loadingDialog.dismiss();
        }
    }
}
