/*
 * Resizes the local camera preview. When small is true it becomes a 100×150 dp box at the end
 * edge. When false it fills its FrameLayout parent.
 */
package app.videocall.calls;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

public class VideoLayoutRunnable implements Runnable {

    private final RandomVideoCallActivity activity;
    private final boolean small;

    public VideoLayoutRunnable(RandomVideoCallActivity activity, boolean small) {
        this.activity = activity;
        this.small = small;
    }

    @Override
    public final void run() {
        if (activity.localRenderer != null) {
            // The cast assumes the renderer sits inside a FrameLayout.
            android.widget.FrameLayout.LayoutParams params =
                    (android.widget.FrameLayout.LayoutParams)
                            activity.localRenderer.getLayoutParams();

            if (small) {
                // Sizes are converted from dp to pixels through the activity's dpToPx.
                params.height = activity.dpToPx(150);
                params.width = activity.dpToPx(100);
                // The margins are raw pixels, not dp, so they look thinner on dense screens.
                params.setMargins(10, 10, 10, 10);
                params.gravity = android.view.Gravity.END;
            } else {
                // Fresh params replace the old ones, which also drops the small mode's margins and
                // gravity.
                params = new android.widget.FrameLayout.LayoutParams(
                        android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                        android.widget.FrameLayout.LayoutParams.MATCH_PARENT
                );
            }

            activity.localRenderer.setLayoutParams(params);
        }
    }
}
