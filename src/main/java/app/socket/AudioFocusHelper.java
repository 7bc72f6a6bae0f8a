/*
 * Requests transient focus on the voice-call stream as soon as it is constructed and abandons it
 * in close. It passes the same listener to both calls so the system can match the release to the
 * request.
 */
package app.socket;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the voice-call audio focus from construction until close().
 */
public class AudioFocusHelper {
    private final AudioManager audioManager;
    private final AudioFocusListener listener = new AudioFocusListener(this);

    public AudioFocusHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public void close() {
        audioManager.abandonAudioFocus(listener);
    }
}
