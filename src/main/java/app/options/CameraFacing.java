/*
 * Two-value CameraSetting for choosing the back or front camera.
 */
package app.options;

public enum CameraFacing implements CameraSetting {
    BACK, FRONT
}
