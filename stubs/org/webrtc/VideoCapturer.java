// Stands in for a WebRTC camera capturer: a device that, while capturing, gives one frame of the
// asked size to each sink.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoCapturer {
    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();
    private volatile VideoFrame frame;

    public void startCapture(int width, int height, int framerate) {
        // Sends one frame per start, whereas a WebRTC capturer keeps sending frames until it is
        // stopped.
        frame = new VideoFrame(width, height);
        for (VideoSink sink : sinks) {
            sink.onFrame(frame);
        }
    }

    public void stopCapture() {
        frame = null;
    }

    void addSink(VideoSink sink) {
        sinks.add(sink);
        VideoFrame current = frame;
        if (current != null) {
            sink.onFrame(current);
        }
    }
}
