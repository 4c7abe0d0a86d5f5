package zxing.decode;

/**
 * Callback which is invoked when a possible result point (significant
 * point in the barcode image such as a corner) is found.
 */
public interface ResultPointCallback {

  /**
   * May be called for candidates that are later discarded.
   */
  void foundPossibleResultPoint(ResultPoint point);

}
