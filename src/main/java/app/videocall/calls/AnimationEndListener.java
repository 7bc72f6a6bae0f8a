/*
 * Keeps the activity's animationView playing in a loop: each time an animation this listener is
 * attached to ends, it starts animationView playing again.
 */
package app.videocall.calls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

public class AnimationEndListener extends AnimatorListenerAdapter {

    private final RandomVideoCallActivity activity;

    public AnimationEndListener(RandomVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.animationView.playAnimation();
    }
}
