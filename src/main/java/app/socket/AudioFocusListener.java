/*
 * Receives audio focus changes but ignores them, and the constructor keeps nothing from the helper
 * it is given.
 */
package app.socket;

import android.media.AudioManager;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public AudioFocusListener(AudioFocusHelper helper) {
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}
