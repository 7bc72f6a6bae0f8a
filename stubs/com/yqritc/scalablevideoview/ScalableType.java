// Stand-in for scalablevideoview's ScalableType: how the video is fitted into its view.
package com.yqritc.scalablevideoview;

public enum ScalableType {
    /**
     * Only CENTER_CROP exists here; the library's ScalableType has many more fitting modes.
     */
    CENTER_CROP
}
