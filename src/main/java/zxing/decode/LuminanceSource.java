package zxing.decode;

/**
 * Abstracts different bitmap implementations into a standard interface for requesting
 * greyscale luminance values.
 *
 * @see BinaryImage
 */
public abstract class LuminanceSource {
  /**
   * Width and height are stored unchecked; getRow and toString rely on them matching the data.
   */
  public final int width;
  public final int height;

  public LuminanceSource(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * Fetches one row of luminance data from the underlying platform's bitmap. Values range from
   * 0 (black) to 255 (white). Because Java does not have an unsigned byte type, callers will have
   * to bitwise and with 0xff for each value.
   *
   * @param y The row to fetch, which must be in [0,getHeight())
   * @param row An optional preallocated array. Always use the returned object.
   * @return An array containing the luminance data.
   */
  public abstract byte[] getRow(int y, byte[] row);

  /**
   * Fetches luminance data for the underlying bitmap. Values should be fetched using:
   * {@code int luminance = array[y * width + x] & 0xff}
   *
   * @return A row-major 2D array of luminance values.
   */
  public abstract byte[] getMatrix();

  /**
   * @return The width of the bitmap.
   */
  public final int getWidth() {
    return width;
  }

  /**
   * @return The height of the bitmap.
   */
  public final int getHeight() {
    return height;
  }

  /**
   * @return the luminance rows rendered as characters, for display purposes.
   */
  @Override
  public final String toString() {
    // One buffer is reused for every row; getRow may return a different array, so the returned one
    // is kept.
    byte[] row = new byte[width];
    // Each row holds width characters plus one newline, e.g. 4x3 reserves 3*(4+1) = 15 chars.
    StringBuilder result = new StringBuilder(height * (width + 1));
    for (int y = 0; y < height; y++) {
      row = getRow(y, row);
      for (int x = 0; x < width; x++) {
        int luminance = row[x] & 0xFF;
        char c;
        // Four equal bands of 64: 0-63 '#', 64-127 '+', 128-191 '.', 192-255 ' ', so darker prints
        // denser.
        if (luminance < 0x40) {
          c = '#';
        } else if (luminance < 0x80) {
          c = '+';
        } else if (luminance < 0xC0) {
          c = '.';
        } else {
          c = ' ';
        }
        result.append(c);
      }
      result.append('\n');
    }
    return result.toString();
  }

}
