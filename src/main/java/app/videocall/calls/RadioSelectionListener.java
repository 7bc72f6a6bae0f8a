package app.videocall.calls;

import android.widget.RadioGroup;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

/**
 * Listens for selection changes in the activity's radioGroup.
 */
public class RadioSelectionListener implements RadioGroup.OnCheckedChangeListener {

    private final RandomVideoCallActivity activity;

    public RadioSelectionListener(RandomVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}
