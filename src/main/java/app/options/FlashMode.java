/*
 * Two-value CameraSetting with the flash either off or on.
 */
package app.options;

public enum FlashMode implements CameraSetting {
    OFF, ON
}
