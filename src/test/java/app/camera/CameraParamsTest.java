/*
 * Checks that CameraParams' reverse lookup returns the option key whose table value equals a given
 * Camera2 constant, across the facing, white balance and flash tables.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.hardware.camera2.CameraMetadata;

import app.options.CameraFacing;
import app.options.FlashMode;
import app.options.WhiteBalance;

import org.junit.Test;

public class CameraParamsTest {
    @Test
    public void findKeyByValueMapsCamera2ValuesBack() {
        CameraParams params = new CameraParams();
        assertEquals(CameraFacing.FRONT,
                params.findKeyByValue(CameraParams.facingValues, CameraMetadata.LENS_FACING_FRONT));
        assertEquals(WhiteBalance.CLOUDY, params.findKeyByValue(CameraParams.whiteBalanceValues,
                CameraMetadata.CONTROL_AWB_MODE_CLOUDY_DAYLIGHT));
        assertEquals(FlashMode.OFF,
                params.findKeyByValue(CameraParams.flashValues, CameraMetadata.FLASH_MODE_OFF));
        // Torch maps back to ON, so the flash table pairs ON with torch mode.
        assertEquals(FlashMode.ON,
                params.findKeyByValue(CameraParams.flashValues, CameraMetadata.FLASH_MODE_TORCH));
        // Shade has no entry in the white balance table, so the lookup yields null.
        assertNull(params.findKeyByValue(CameraParams.whiteBalanceValues,
                CameraMetadata.CONTROL_AWB_MODE_SHADE));
    }
}
