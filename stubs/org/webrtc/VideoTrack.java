// Stands in for WebRTC's VideoTrack: hands its capturer's frames to the sinks added.
package org.webrtc;

/**
 * Lacks WebRTC's removeSink, so an added sink stays attached.
 */
public class VideoTrack {
    private final VideoCapturer capturer;

    VideoTrack(VideoCapturer capturer) {
        this.capturer = capturer;
    }

    public void addSink(VideoSink sink) {
        capturer.addSink(sink);
    }
}
