/*
 * Attaches the first video track of a remote stream to the activity's remoteRenderer.
 */
package app.videocall.calls;

import com.galbevia.software.update.MyCalls.RandomVideoCallActivity;

import org.webrtc.MediaStream;
import org.webrtc.VideoTrack;

public class RemoteStreamSinkRunnable implements Runnable {

    private final RandomVideoCallActivity activity;
    private final MediaStream stream;

    public RemoteStreamSinkRunnable(RandomVideoCallActivity activity, MediaStream stream) {
        this.activity = activity;
        this.stream = stream;
    }

    @Override
    public final void run() {
        try {
            // A stream with no video tracks makes get(0) throw; the exception is caught and
            // logged, and nothing is attached.
            VideoTrack track = this.stream.videoTracks.get(0);
            track.addSink(activity.remoteRenderer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
