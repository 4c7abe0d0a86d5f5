/*
 * Each decode creates a new Detector over the image's black matrix, decodes the detected bits with
 * the shared Decoder and copies the located points into the local ResultPoint type. The result is
 * a Result2 tagged QR_CODE.
 */
package app.qrcode.decode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.detector.Detector;

import java.util.Map;

import zxing.decode.BinaryImage;
import zxing.decode.Reader2;
import zxing.decode.Result2;
import zxing.decode.ResultPoint;

/**
 * The QR code reader that MultiFormatReader lists: finds the code in the image's black matrix and
 * decodes it with ZXing core's QR detector and decoder.
 */
public class QrCodeReader implements Reader2 {

    public final Decoder decoder = new Decoder();

    @Override
    public Result2 decode(BinaryImage image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException {
        // Throws NotFoundException when no QR code is located. The decoder below throws
        // ChecksumException or FormatException when the bits can't be decoded, and all three
        // exceptions reach the caller.
        DetectorResult detected = new Detector(image.getBlackMatrix()).detect(hints);
        DecoderResult decoded = decoder.decode(detected.getBits(), hints);
        com.google.zxing.ResultPoint[] found = detected.getPoints();
        // The copied points keep the detector's count and order.
        ResultPoint[] points = new ResultPoint[found.length];
        for (int i = 0; i < found.length; i++) {
            points[i] = new ResultPoint(found[i].getX(), found[i].getY());
        }
        return new Result2(decoded.getText(), decoded.getRawBytes(), points, BarcodeFormat.QR_CODE);
    }

    @Override
    public void reset() {
    }
}
