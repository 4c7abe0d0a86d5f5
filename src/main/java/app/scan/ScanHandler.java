/*
 * Runs a decode loop between the main thread and a background thread. The constructor sets the
 * ZXing hints, starts the thread and the camera preview, and asks the camera for one frame, which
 * it delivers to decodeHandler. decode runs on that thread and posts DECODED or FAILED back to
 * this main-looper handler. handleMessage then passes any result to the activity and requests the
 * next frame, so one frame is in flight at a time. quit ends the loop.
 */
package app.scan;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.velvatra.qrcode.ScannerActivity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

import app.camera.CameraController;
import zxing.decode.Binarizer;
import zxing.decode.BinaryImage;
import zxing.decode.LuminanceSource;
import zxing.decode.MultiFormatReader;
import zxing.decode.Result2;

/**
 * Runs the scanner's decoding: starts the preview, decodes one preview frame at a time on its own
 * thread and hands a found code to the page; a frame without one asks for the next.
 */
public final class ScanHandler extends Handler {

    /**
     * DECODE is the message code handed to the camera with decodeHandler. DECODED and FAILED
     * travel from decode back to this handler.
     */
    public static final int DECODE = 1;
    public static final int DECODED = 2;
    public static final int FAILED = 3;

    public final ScannerActivity activity;
    /**
     * One reader is shared by every frame. It is used only on the decode thread, and decode resets
     * it after each frame.
     */
    public final MultiFormatReader reader = new MultiFormatReader();
    public final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    public final HandlerThread thread = new HandlerThread("scan-decode");
    public final Handler decodeHandler;
    /**
     * quit clears this flag, and handleMessage checks it, so a result that arrives after quit is
     * dropped.
     */
    public boolean running = true;

    public ScanHandler(ScannerActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        // A null or empty format list falls back to QR codes alone; passing null gives
        // POSSIBLE_FORMATS = {QR_CODE}.
        hints.put(DecodeHintType.POSSIBLE_FORMATS,
                decodeFormats == null || decodeFormats.isEmpty() ? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // The thread has to be started first, because HandlerThread.getLooper returns null for a
        // thread that is not running.
        thread.start();
        decodeHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A frame message carries the bytes in obj and the width and height in arg1 and
                // arg2. The message code itself is not checked.
                decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            }
        };
        // The preview has to be running before the first frame is requested.
        CameraController.getInstance().startPreview();
        CameraController.getInstance().requestPreviewFrame(decodeHandler, DECODE);
    }

    /** Runs on the decode thread. */
    public void decode(byte[] data, int width, int height) {
        Result2 result = null;
        try {
            // Wraps the raw frame as a luminance source, then a binarizer, then a binary image,
            // which is what the reader takes.
            result = reader.decode(new BinaryImage(new FrameBinarizer(new FrameSource(data, width, height))), hints);
        } catch (NotFoundException e) {
            // no code in this frame
        } finally {
            // The reset sits in finally, so the next frame starts from a fresh reader whether or
            // not this frame decoded.
            reader.reset();
        }
        // The message goes to this main-looper handler, which moves the outcome onto the main
        // thread. A null result is sent as FAILED.
        obtainMessage(result != null ? DECODED : FAILED, result).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        // After quit, no result is handed over and no new frame is requested, which ends the loop.
        if (!running) {
            return;
        }
        if (msg.what == DECODED) {
            activity.handleDecodeResult((Result2) msg.obj);
        }
        // Both outcomes request another frame unless the page is finishing, so a frame with no
        // code just leads to a fresh attempt.
        if (!activity.isFinishing()) {
            CameraController.getInstance().requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    public void quit() {
        // The flag is cleared first. Then the preview stops, the decode thread ends, and pending
        // results are removed.
        running = false;
        CameraController.getInstance().stopPreview();
        // Quitting the looper discards frames still queued for decoding.
        thread.quit();
        removeMessages(DECODED);
        removeMessages(FAILED);
    }

    /** The luminance (Y) plane of an NV21 preview frame. */
    public static final class FrameSource extends LuminanceSource {
        /**
         * Holds the caller's frame array as given. In NV21, the first width*height bytes are the Y
         * plane, and getRow reads only those.
         */
        public final byte[] data;

        public FrameSource(byte[] data, int width, int height) {
            super(width, height);
            this.data = data;
        }

        @Override
        public byte[] getRow(int y, byte[] row) {
            // A missing or too-short buffer is replaced; width 640 with a 320-byte row gets a new
            // 640-byte array.
            if (row == null || row.length < width) {
                row = new byte[width];
            }
            // Row y starts at y*width; for y 2 at width 640, this copies bytes 1280 to 1919.
            System.arraycopy(data, y * width, row, 0, width);
            return row;
        }

        @Override
        public byte[] getMatrix() {
            // Returns the whole frame array, Y plane first, as held.
            return data;
        }
    }

    /** Binarizes a frame with ZXing core's hybrid binarizer. */
    public static final class FrameBinarizer extends Binarizer {
        public FrameBinarizer(LuminanceSource source) {
            super(source);
        }

        @Override
        public BitMatrix getBlackMatrix() throws NotFoundException {
            // Builds a ZXing core PlanarYUVLuminanceSource over the full frame, with no crop and
            // no horizontal flip (the false argument), and lets HybridBinarizer produce the black
            // matrix.
            LuminanceSource s = getLuminanceSource();
            return new HybridBinarizer(new PlanarYUVLuminanceSource(s.getMatrix(), s.getWidth(), s.getHeight(),
                    0, 0, s.getWidth(), s.getHeight(), false)).getBlackMatrix();
        }
    }
}
