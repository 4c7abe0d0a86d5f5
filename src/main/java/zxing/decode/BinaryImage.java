package zxing.decode;

import com.google.zxing.NotFoundException;

import com.google.zxing.common.BitMatrix;

/**
 * Wraps a {@link Binarizer} and caches the black matrix it produces.
 *
 * @see Binarizer
 */
public final class BinaryImage {

  public final Binarizer binarizer;
  public BitMatrix matrix;

  public BinaryImage(Binarizer binarizer) {
    if (binarizer == null) {
      throw new IllegalArgumentException("Binarizer must be non-null.");
    }
    this.binarizer = binarizer;
  }

  /**
   * Converts 8 bit grayscale data to 1 bit data (Binarization). Done lazily
   * and cached.
   *
   * @return The 1 bit data for the image
   * @throws NotFoundException if the matrix cannot be created
   */
  public BitMatrix getBlackMatrix() throws NotFoundException {
    // Only a successful result is cached. If the binarizer throws, matrix stays null and the next
    // call tries again.
    if (matrix == null) {
      matrix = binarizer.getBlackMatrix();
    }
    return matrix;
  }

  @Override
  public String toString() {
    try {
      return getBlackMatrix().toString();
    } catch (NotFoundException e) {
      // An image that cannot be binarized prints as an empty string instead of throwing.
      return "";
    }
  }
}
