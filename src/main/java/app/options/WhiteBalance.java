/*
 * CameraSetting listing automatic white balance and four fixed lighting presets.
 */
package app.options;

public enum WhiteBalance implements CameraSetting {
    AUTO, CLOUDY, DAYLIGHT, FLUORESCENT, INCANDESCENT
}
