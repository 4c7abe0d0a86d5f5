package recorder;

import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * An opened camera with its preview surface, as MediaRecorderWrapper needs it to record video.
 */
public class CameraImpl {
    private final Camera camera;
    private final int orientation;
    private final SurfaceHolder holder;

    public CameraImpl(Camera camera, int orientation, SurfaceHolder holder) {
        this.camera = camera;
        this.orientation = orientation;
        this.holder = holder;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getOrientation() {
        return orientation;
    }

    public Surface getPreviewDisplay() {
        return holder == null ? null : holder.getSurface();
    }

    /**
     * Hands the camera over to MediaRecorder; false when the camera can't be unlocked.
     */
    public boolean unlock() {
        try {
            camera.unlock();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
