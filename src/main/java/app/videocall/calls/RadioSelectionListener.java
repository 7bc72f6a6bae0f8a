package app.videocall.calls;

import android.widget.RadioGroup;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

/**
 * Listens for selection changes in the activity's radioGroup; a change does nothing.
 */
public class RadioSelectionListener implements RadioGroup.OnCheckedChangeListener {

    public RadioSelectionListener(RandomVideoCallActivity activity) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}
