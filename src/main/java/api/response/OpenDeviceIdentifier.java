/*
 * Binder interface bound to the "com.uodis.opendevice.aidl.OpenDeviceIdentifierService"
 * descriptor. asInterface returns the in-process object when the binder has one, and otherwise
 * wraps the binder in Proxy. As shown, Proxy exposes only asBinder and issues no transactions.
 */
package api.response;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface OpenDeviceIdentifier extends IInterface {

  public static abstract class Stub extends Binder implements OpenDeviceIdentifier {

    public static OpenDeviceIdentifier asInterface(IBinder ibinder) {
      if (ibinder == null) {
        return null;
      }
      IInterface iInterface = ibinder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
      if (iInterface != null && (iInterface instanceof OpenDeviceIdentifier)) {
        return (OpenDeviceIdentifier) iInterface;
      } else {
        return new Proxy(ibinder);
      }
    }

    public static class Proxy implements OpenDeviceIdentifier {

      public IBinder remote;

      public Proxy(IBinder binder) {
        this.remote = binder;
      }

      @Override public IBinder asBinder() {
        return remote;
      }
    }
  }
}
