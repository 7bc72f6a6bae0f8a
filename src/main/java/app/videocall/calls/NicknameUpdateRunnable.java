/*
 * Shows the other caller's name from a JSON message. It sets nicknameText and puts the name's
 * first letter, upper-cased, in avatarInitial.
 */
package app.videocall.calls;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NicknameUpdateRunnable implements Runnable {

    private final RandomVideoCallActivity activity;
    private final JSONObject json;

    public NicknameUpdateRunnable(RandomVideoCallActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // getString throws JSONException if a key is absent, so a message missing either key
            // changes neither view.
            String nickname = this.json.getString("nikename");
            String deviceId = this.json.getString("device_id");

            // The empty check avoids charAt(0) on an empty string; an empty name still clears
            // nicknameText below.
            if (nickname != null && !nickname.equals("")) {
                activity.avatarInitial.setText(
                        String.valueOf(nickname.charAt(0)).toUpperCase()
                );
            }
            activity.nicknameText.setText(nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
