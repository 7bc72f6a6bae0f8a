// Stands in for WebRTC's SurfaceViewRenderer: a plain SurfaceView that keeps the last frame it was
// given between init() and release().
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    public volatile VideoFrame frame;
    private volatile boolean initialized;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        initialized = true;
    }

    public void release() {
        initialized = false;
        frame = null;
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        // Frames are only kept, never drawn, whereas WebRTC's renderer draws them onto the
        // surface.
        if (initialized) {
            frame = videoFrame;
        }
    }
}
