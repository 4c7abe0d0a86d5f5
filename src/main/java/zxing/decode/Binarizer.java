package zxing.decode;

import com.google.zxing.NotFoundException;

import com.google.zxing.common.BitMatrix;

/**
 * Turns the luminance data of a {@link LuminanceSource} into a black-and-white bit matrix.
 */
public abstract class Binarizer {
  /**
   * Fixed for the lifetime of the binarizer; getLuminanceSource returns this same object.
   */
  public final LuminanceSource source;

  /**
   * The source is stored as given and is not checked for null here.
   */
  public Binarizer(LuminanceSource source) {
    this.source = source;
  }

  /**
   * Converts 8 bit grayscale data to 1 bit data (Binarization).
   * Callers should assume this method is expensive and call it as seldom as possible.
   *
   * @return      1 bit data for the whole image
   * @throws NotFoundException if 1 bit data cannot be built
   */
  public abstract BitMatrix getBlackMatrix() throws NotFoundException;

  public final LuminanceSource getLuminanceSource() {
    return source;
  }

}
