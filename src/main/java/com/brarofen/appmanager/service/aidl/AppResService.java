/*
 * Binder contract for fetching an app's icon and label across processes. On the service side, Stub
 * receives each transaction, checks the interface token, reads the package name, calls the
 * implementation and writes the result. On the client side, Proxy builds the matching request
 * parcel and reads the reply. Transaction code 1 carries the icon and code 2 the label, and both
 * sides must agree on these codes and on the order of fields in each parcel.
 */
package com.brarofen.appmanager.service.aidl;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AppResService extends IInterface {

  public abstract Bitmap getAppIcon(java.lang.String packageName);

  public abstract java.lang.String getAppLabel(java.lang.String packageName);

  public static abstract class Stub extends Binder implements AppResService {

    /**
     * The proxy writes this token first and onTransact checks it with enforceInterface, so both
     * sides must use the same string.
     */
    private static final java.lang.String DESCRIPTOR = "com.brarofen.appmanager.service.aidl.AppResService";

    public Stub() {
      // Registering this object under the descriptor lets asInterface find it through
      // queryLocalInterface when caller and service share a process.
      this.attachInterface(this, DESCRIPTOR);
    }

    /** The service behind a bound binder: itself in this process, else a proxy to it. */
    public static AppResService asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      if (local instanceof AppResService) {
        return (AppResService) local;
      }
      return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION:
          reply.writeString(DESCRIPTOR);
          return true;
        // The icon reply holds the no-exception header, then an int presence flag, then the bitmap
        // only when the flag is 1.
        case 1: {
          data.enforceInterface(DESCRIPTOR);
          java.lang.String packageName;
          packageName = data.readString();
          Bitmap icon = Stub.this.getAppIcon(packageName);
          reply.writeNoException();
          if (icon != null) {
            reply.writeInt(1);
            icon.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case 2: {
          data.enforceInterface(DESCRIPTOR);
          java.lang.String packageName;
          packageName = data.readString();
          java.lang.String label = this.getAppLabel(packageName);
          reply.writeNoException();
          // A null label is written as a null string, which the proxy reads back as null.
          reply.writeString(label);
          return true;
        }
      }
      // Codes not handled here fall through to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }

    /** Calls a service in another process; a failed call answers null. */
    private static class Proxy implements AppResService {
      private final IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      /**
       * Fills the caller's reply parcel and recycles only the request parcel, so the caller can
       * still read the reply and must recycle it afterwards.
       */
      private Parcel call(int code, String packageName, Parcel reply) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(packageName);
          remote.transact(code, data, reply, 0);
          // Rethrows any exception the service reported in the reply header, which has to be read
          // before the result fields.
          reply.readException();
          return reply;
        } finally {
          data.recycle();
        }
      }

      @Override
      public Bitmap getAppIcon(String packageName) {
        Parcel reply = Parcel.obtain();
        try {
          // The flag read first decides whether a bitmap follows, and the reply is recycled only
          // after the bitmap has been built from it.
          return call(1, packageName, reply).readInt() != 0 ? Bitmap.CREATOR.createFromParcel(reply) : null;
        } catch (RemoteException e) {
          return null;
        } finally {
          reply.recycle();
        }
      }

      @Override
      public String getAppLabel(String packageName) {
        Parcel reply = Parcel.obtain();
        try {
          return call(2, packageName, reply).readString();
        } catch (RemoteException e) {
          return null;
        } finally {
          reply.recycle();
        }
      }
    }

  }
}
