/*
 * Hex encoding and MD5 helpers. md5Hex digests the input with MessageDigest and formats the
 * 16-byte result through toHex as 32 lowercase hex characters.
 */
package api.response;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.security.MessageDigest;

/**
 * 十六进制转换与 MD5 工具。
 */
public class HexUtils {

  public static final char[] HEX_CHARS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
      '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

  /**
   * 二进制转换 16 进制。
   *
   * @param bytes 字节数组
   * @return 16 进制形式。
   */
  public static String toHex(byte[] bytes) {
    AppMethodBeat.i(18964);
    if (bytes == null) {
      NullPointerException e = new NullPointerException("bytes is null");
      AppMethodBeat.o(18964);
      throw e;
    }
    final int len = bytes.length;
    if (0 + len > bytes.length) {
      IndexOutOfBoundsException e = new IndexOutOfBoundsException();
      AppMethodBeat.o(18964);
      throw e;
    }
    // Each byte becomes two characters, high nibble first.
    char[] result = new char[2 * len];
    int j = 0;
    for (int i = 0; i < len; i++) {
      // Masking with 0xFF turns negative bytes into 0 to 255 before indexing. For example, byte -1
      // becomes 255, which encodes as "ff".
      int b = bytes[i + 0] & 0xFF;
      result[j++] = HEX_CHARS[b >> 4];
      result[j++] = HEX_CHARS[b & 0xF];
    }
    String hexResult = new String(result, 0, 2 * len);
    AppMethodBeat.o(18964);
    return hexResult;
  }

  /**
   * 字节流摘要算法 MD5
   *
   * @param indata 二进制数据
   * @return MD5 格式化字符串，内部已经处理异常，所以直接检验返回值 null 即可。
   */
  public static String md5Hex(byte[] indata) {
    AppMethodBeat.i(18965);
    String hex = null;
    // Null or empty input returns null without hashing, and any exception from the digest also
    // yields null.
    if (indata != null && indata.length != 0) {
      try {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(indata);
        byte[] digest = messageDigest.digest();
        hex = toHex(digest);
      } catch (Exception e) {
      }
    }
    AppMethodBeat.o(18965);
    return hex;
  }
}
