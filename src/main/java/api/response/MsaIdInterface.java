/*
 * Binder interface for fetching an OAID string through the "com.bun.lib.MsaIdInterface"
 * descriptor. asInterface returns the local object when the binder lives in this process, and
 * wraps a remote binder in Proxy otherwise. Proxy.getOaid sends transaction code 1 with the
 * interface token and reads back a string.
 */
package api.response;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.bx.calmelor.trace.core.AppMethodBeat;

public interface MsaIdInterface extends IInterface {

  static abstract class Stub extends Binder implements MsaIdInterface {

    public static MsaIdInterface getDefaultImpl() {
      return Proxy.defaultImpl;
    }

    public static MsaIdInterface asInterface(IBinder ibinder) {
      if (ibinder == null) {
        return null;
      }
      IInterface iInterface = ibinder.queryLocalInterface("com.bun.lib.MsaIdInterface");
      if (iInterface != null && iInterface instanceof MsaIdInterface) {
        return (MsaIdInterface) iInterface;
      }
      return new Proxy(ibinder);
    }

    public static class Proxy implements MsaIdInterface {

      public static MsaIdInterface defaultImpl;
      public IBinder remote;

      public Proxy(IBinder binder) {
        this.remote = binder;
      }

      public String getOaid() throws RemoteException {
        AppMethodBeat.i(18639);
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
          // When transact returns true, or no default implementation is set, the reply is read.
          // readException rethrows any exception the remote side wrote before the string is read.
          // Otherwise the call is delegated to defaultImpl.
          if (remote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
            _reply.readException();
            _result = _reply.readString();
          } else {
            _result = ((Proxy) Stub.getDefaultImpl()).getOaid();
          }
        } finally {
          // Both parcels come from the shared pool and are recycled in finally, so they are
          // returned even when readException or transact throws.
          _reply.recycle();
          _data.recycle();
          AppMethodBeat.o(18639);
        }
        return _result;
      }

      @Override public IBinder asBinder() {
        return remote;
      }
    }
  }

}
