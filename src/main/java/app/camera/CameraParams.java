/*
 * Maps the app's camera option enums to Camera2 metadata integers for API 21 and above: lens
 * facing, auto white balance mode and flash mode. The tables are filled once in a static block.
 * findKeyByValue reverses a lookup by scanning a map for the first key whose value equals the
 * given one, and returns null when none does.
 */
package app.camera;

import static android.hardware.camera2.CameraMetadata.CONTROL_AWB_MODE_AUTO;
import static android.hardware.camera2.CameraMetadata.CONTROL_AWB_MODE_CLOUDY_DAYLIGHT;
import static android.hardware.camera2.CameraMetadata.CONTROL_AWB_MODE_DAYLIGHT;
import static android.hardware.camera2.CameraMetadata.CONTROL_AWB_MODE_FLUORESCENT;
import static android.hardware.camera2.CameraMetadata.CONTROL_AWB_MODE_INCANDESCENT;
import static android.hardware.camera2.CameraMetadata.FLASH_MODE_OFF;
import static android.hardware.camera2.CameraMetadata.FLASH_MODE_TORCH;
import static android.hardware.camera2.CameraMetadata.LENS_FACING_BACK;
import static android.hardware.camera2.CameraMetadata.LENS_FACING_FRONT;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.options.CameraSetting;
import app.options.CameraFacing;
import app.options.FlashMode;
import app.options.WhiteBalance;

import java.util.HashMap;
import java.util.Map;

@RequiresApi(21)
public class CameraParams {
	/**
	 * Within each table every key maps to a distinct integer, so a reverse lookup finds at most
	 * one key.
	 */
	public static final Map<CameraFacing, Integer> facingValues = new HashMap<>();
	public static final Map<WhiteBalance, Integer> whiteBalanceValues = new HashMap<>();
	public static final Map<FlashMode, Integer> flashValues = new HashMap<>();
	
	static {
		facingValues.put(CameraFacing.BACK, LENS_FACING_BACK);
		facingValues.put(CameraFacing.FRONT, LENS_FACING_FRONT);
		
		whiteBalanceValues.put(WhiteBalance.AUTO, CONTROL_AWB_MODE_AUTO);
		whiteBalanceValues.put(WhiteBalance.CLOUDY, CONTROL_AWB_MODE_CLOUDY_DAYLIGHT);
		whiteBalanceValues.put(WhiteBalance.DAYLIGHT, CONTROL_AWB_MODE_DAYLIGHT);
		whiteBalanceValues.put(WhiteBalance.FLUORESCENT, CONTROL_AWB_MODE_FLUORESCENT);
		whiteBalanceValues.put(WhiteBalance.INCANDESCENT, CONTROL_AWB_MODE_INCANDESCENT);
		
		flashValues.put(FlashMode.OFF, FLASH_MODE_OFF);
		// FlashMode.ON maps to torch mode, so the light stays on rather than firing once.
		flashValues.put(FlashMode.ON, FLASH_MODE_TORCH);
	}
	
	public static CameraParams instance;
	
	@Nullable
	public final <C extends CameraSetting, T> C findKeyByValue(@NonNull Map<C, T> map, @NonNull T value) {
		// Linear scan over the keys. With flashValues and FLASH_MODE_TORCH it returns
		// FlashMode.ON, and an unmapped integer gives null.
		for(C key : map.keySet()) {
			if(value.equals(map.get(key))) {
				return key;
			}
		}
		return null;
	}
}
