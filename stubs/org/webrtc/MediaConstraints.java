// Stands in for WebRTC's MediaConstraints: none are used.
package org.webrtc;

/**
 * Empty; WebRTC's MediaConstraints holds mandatory and optional key-value lists.
 */
public class MediaConstraints {
}
