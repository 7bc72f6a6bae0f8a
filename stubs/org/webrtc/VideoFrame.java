// Stands in for WebRTC's VideoFrame: only its size.
package org.webrtc;

public class VideoFrame {
    public final int width;
    public final int height;

    public VideoFrame(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
