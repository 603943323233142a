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

    private static final java.lang.String DESCRIPTOR = "com.brarofen.appmanager.service.aidl.AppResService";

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    /**
     * Code 1 is getAppIcon and code 2 is getAppLabel; proxies must use the same numbering.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION:
          reply.writeString(DESCRIPTOR);
          return true;
        case 1: {
          // Rejects parcels written for a different interface descriptor.
          data.enforceInterface(DESCRIPTOR);
          java.lang.String packageName;
          packageName = data.readString();
          Bitmap icon = Stub.this.getAppIcon(packageName);
          reply.writeNoException();
          // A leading int of 1 or 0 tells the caller whether a bitmap follows, since a null cannot
          // be written directly.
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
          // The label is written even when null; readString returns null on the caller side.
          reply.writeString(label);
          return true;
        }
      }
      // Unknown codes fall through to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }

  }
}
