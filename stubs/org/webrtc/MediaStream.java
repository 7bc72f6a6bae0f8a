// Stands in for WebRTC's MediaStream: a list of video tracks.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaStream {
    /**
     * Only video tracks are held; WebRTC's MediaStream also keeps audio tracks.
     */
    public final List<VideoTrack> videoTracks = new CopyOnWriteArrayList<>();

    MediaStream() {
    }

    public boolean addTrack(VideoTrack track) {
        return videoTracks.add(track);
    }
}
