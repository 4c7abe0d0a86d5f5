package app.result;

import zxing.decode.ResultPoint;

/** A point of a possible code that the scanner view marks on the preview. */
public class DetectedPoint extends ResultPoint {

    public DetectedPoint(float x, float y) {
        super(x, y);
    }
}
