package zxing.decode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps only the decoded text and optional metadata; the other constructor arguments are not
 * stored.
 */
public final class Result2 {

  public final String text;
  public Map<ResultMetadataType,Object> resultMetadata;


  /**
   * @param text raw text encoded by the barcode
   * @param rawBytes raw bytes encoded by the barcode, if applicable, otherwise {@code null}
   * @param resultPoints points relevant to the barcode, or null
   * @param format barcode format
   */
  public Result2(String text,byte[] rawBytes,ResultPoint[] resultPoints,BarcodeFormat format) {
    // The timestamp is the wall-clock time in milliseconds at construction.
    this(text, rawBytes, resultPoints, format, System.currentTimeMillis());
  }

  /**
   * @param text raw text encoded by the barcode
   * @param rawBytes raw bytes encoded by the barcode, if applicable, otherwise {@code null}
   * @param resultPoints points relevant to the barcode, or null
   * @param format barcode format
   * @param timestamp timestamp when barcode was decoded
   */
  public Result2(
             String text,
             byte[] rawBytes,
             ResultPoint[] resultPoints,
             BarcodeFormat format,
             long timestamp) {
    // numBits defaults to every bit of rawBytes: 3 bytes give 24 bits, and null gives 0.
    this(text, rawBytes, rawBytes == null ? 0 : 8 * rawBytes.length,
         resultPoints, format, timestamp);
  }

  /**
   * @param text raw text encoded by the barcode
   * @param rawBytes raw bytes encoded by the barcode, if applicable, otherwise {@code null}
   * @param numBits number of valid bits in rawBytes
   * @param resultPoints points relevant to the barcode, or null
   * @param format barcode format
   * @param timestamp timestamp when barcode was decoded
   */
  public Result2(String text,
             byte[] rawBytes,
             int numBits,
             ResultPoint[] resultPoints,
             BarcodeFormat format,
             long timestamp) {
    this.text = text;
    this.resultMetadata = null;
  }

  /**
   * @return raw text encoded by the barcode
   */
  public String getText() {
    return text;
  }

  /**
   * The metadata map is created on the first put, so resultMetadata stays null until then. A
   * repeated type overwrites the earlier value.
   */
  public void putMetadata(ResultMetadataType type, Object value) {
    if (resultMetadata == null) {
      resultMetadata = new EnumMap(ResultMetadataType.class);
    }
    resultMetadata.put(type, value);
  }

  @Override
  public String toString() {
    return text;
  }

}
