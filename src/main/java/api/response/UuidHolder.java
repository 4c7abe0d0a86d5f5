/*
 * Holds one random UUID string, created on the first uuid.get() call and returned unchanged for
 * the life of the class. Arguments passed to get are ignored.
 */
package api.response;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.UUID;

public class UuidHolder {
  public static CachedValue<String> uuid;

  static {
    AppMethodBeat.i(19390);
    uuid = new CachedValue<String>() {
      @Override public String create(Object[] objs) {
        AppMethodBeat.i(19389);
        String s = UUID.randomUUID().toString();
        AppMethodBeat.o(19389);
        return s;
      }
    };
    AppMethodBeat.o(19390);
  }
}
