package recordutil;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * Whether the device can record a video now: it has a camera, and the app holds the camera and
 * microphone permissions.
 */
public final class RecordChecker {
    private RecordChecker() {
    }

    public static boolean canRecord(Activity activity) {
        return Camera.getNumberOfCameras() > 0
                && activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
