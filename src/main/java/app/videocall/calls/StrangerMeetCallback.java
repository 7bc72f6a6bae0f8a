/*
 * Handles the server's answer to a request for a random partner. A successful body supplies the
 * room id and STUN servers, which are stored on the activity. Local capture then starts at once if
 * camera and microphone permissions are already granted; otherwise they are requested. A failed
 * request sets the countdown to zero, so CallTimeoutTask tears the screen down on its next tick.
 */
package app.videocall.calls;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galbevia.software.update.ChatsModelClass.ServerModel;
import com.galbevia.software.update.ChatsModelClass.StrangerMeetModel;
import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

import java.util.ArrayList;

import org.webrtc.PeerConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StrangerMeetCallback implements Callback<StrangerMeetModel> {

    private final RandomVideoCallActivity activity;

    public StrangerMeetCallback(RandomVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<StrangerMeetModel> call, Throwable t) {
        t.printStackTrace();
        // No match can come now: the next countdown tick gives up, as at the end of the wait.
        activity.countdownSeconds = 0;
    }

    @Override
    public void onResponse(Call<StrangerMeetModel> call, Response<StrangerMeetModel> response) {
        // Retrofit yields a null body for non-success responses, in which case nothing happens and
        // the countdown keeps running.
        StrangerMeetModel model = response.body();
        if (model != null) {
            model.getVideo_count();
            model.getUser_id();
            // The room id is kept in callState for the signalling that follows.
            activity.callState.roomId = model.getRoom_id();

            // Servers are appended to the static iceServers list. Each successful response adds
            // its entries again, so the list holds whatever earlier responses left there.
            ArrayList<ServerModel> stunServers = model.getStun_server();
            if (stunServers != null && stunServers.size() > 0) {
                for (int i = 0; i < stunServers.size(); i++) {
                    ServerModel stun = stunServers.get(i);
                    RandomVideoCallActivity.iceServers.add(
                            PeerConnection.IceServer.builder(stun.getUrl())
                                    .setUsername(stun.getUnm())
                                    .setPassword(stun.getPsw())
                                    .createIceServer()
                    );
                }
            }

            // Capture needs both permissions; if either is missing, both are requested together.
            if (ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                activity.startCapture();
            } else {
                // Request code 1 marks this request in the activity's permission result callback.
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                        1
                );
            }
        }
    }
}
