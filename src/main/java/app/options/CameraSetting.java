package app.options;

/**
 * A camera option that CameraParams maps to a camera2 constant.
 */
public interface CameraSetting {
}
