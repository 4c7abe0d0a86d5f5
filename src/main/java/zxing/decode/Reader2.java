package zxing.decode;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;

/**
 * Implementations of this interface can decode an image of a barcode in some format into
 * the string it encodes. The decoder may optionally receive hints from the caller.
 *
 * @see MultiFormatReader
 */
public interface Reader2 {

  /**
   * Locates and decodes a barcode in some format within an image.
   *
   * @param image image of barcode to decode
   * @param hints passed as a {@link java.util.Map} from
   *  {@link DecodeHintType} to arbitrary data. The
   *  meaning of the data depends upon the hint type. The implementation may or may not do
   *  anything with these hints.
   * @return the decoded result
   * @throws NotFoundException if no potential barcode is found
   * @throws ChecksumException if a potential barcode is found but does not pass its checksum
   * @throws FormatException if a potential barcode is found but format is invalid
   */
  Result2 decode(BinaryImage image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException;

  /**
   * Resets any internal state the implementation has after a decode, to prepare it
   * for reuse.
   */
  void reset();

}
