package zxing.decode;

import app.qrcode.decode.QrCodeReader;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * 二维码编译解码
 */
public final class MultiFormatReader implements Reader2 {

  public Map<DecodeHintType,?> hints;
  public Reader2[] readers;

  /**
   * Decode an image using the hints provided. Does not reset the decoder.
   *
   * @param image the BinaryImage to decode
   * @param hints hints to use for the entire op
   * @throws NotFoundException if no .Readerable can be found to decode the image
   */
  @Override
  public Result2 decode(BinaryImage image, Map<DecodeHintType,?> hints)
      throws NotFoundException {
    // Every call replaces both the hints and the reader list before decoding.
    setHints(hints);
    return decodeInternal(image);
  }

  /**
   * Decode an image using the state set up by calling setHints() previously. If no readers
   * are set up yet, the default ones are created first.
   *
   * @param image the BinaryImage to decode
   * @throws NotFoundException if no .Readerable can be found to decode the image
   */
  public Result2 decodeWithDefaultReaders(BinaryImage image) throws NotFoundException {
    // Defaults are built only on first use; a list built earlier by setHints is kept.
    if (readers == null) {
      setHints(null);
    }
    return decodeInternal(image);
  }

  /**
   * Readers are tried in order and the first success wins. Each ReaderException is swallowed, so a
   * failure in one reader never stops the next. If there are no readers, or all fail,
   * NotFoundException is thrown.
   */
  public final Result2 decodeInternal(BinaryImage image) throws NotFoundException {
    if (readers != null) {
      for (Reader2 reader : readers) {
        try {
          return reader.decode(image, hints);
        } catch (ReaderException re) {
          // continue
        }
      }
    }
    throw NotFoundException.getNotFoundInstance();
  }

  /**
   * 初始化 BarcodeFormat.QR_CODE 类型的 Reader
   */
  public void setHints(Map<DecodeHintType,?> hints) {
    this.hints = hints;

    boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
    @SuppressWarnings("unchecked")
    Collection formats =
        hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
    Collection readers = new ArrayList();
    // Whatever the formats hint says, the list ends with exactly one QrCodeReader: added here when
    // QR_CODE is requested, otherwise by the fallback below.
    if (formats != null && formats.contains(BarcodeFormat.QR_CODE)) {
      readers.add(new QrCodeReader());
    }
    if (readers.isEmpty()) {
      readers.add(new QrCodeReader());
    }
    // A zero-length array passed to toArray makes it allocate a correctly sized new array.
    this.readers = (Reader2[]) readers.toArray(EMPTY_READERS);
  }

  @Override
  public void reset() {
    if (readers != null) {
      for (Reader2 reader : readers) {
        reader.reset();
      }
    }
  }

  public static final Reader2[] EMPTY_READERS = new Reader2[0];

  public MultiFormatReader(){}


}
