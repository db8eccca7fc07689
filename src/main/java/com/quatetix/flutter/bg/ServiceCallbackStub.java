package com.quatetix.flutter.bg;

import android.content.ContextWrapper;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.quatetix.flutter.aidl.IServiceCallback;

import com.quatetix.flutter.constant.Status;

public final class ServiceCallbackStub extends Binder implements IServiceCallback {
   public final ContextWrapper callback;

   public ServiceCallbackStub(StatusCallback statusCallback) {
      this.attachInterface(this, "com.quatetix.flutter.aidl.IServiceCallback");
      // The callback must also be a ContextWrapper, or this cast throws ClassCastException.
      this.callback = (ContextWrapper)statusCallback;
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }

   @Override
   public final void notifyStatus(int ordinal) {
      // The ordinal must be a valid index into Status.values(), or this throws
      // ArrayIndexOutOfBoundsException. Both sides must share the same Status order.
      Status status = Status.values()[ordinal];
      ((StatusCallback)this.callback).onStatusChanged(status);
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Only user call codes must carry this interface token. System codes such as the descriptor
      // request skip the check.
      if (code >= 1 && code <= 16777215) {
         data.enforceInterface("com.quatetix.flutter.aidl.IServiceCallback");
      }

      // Interface descriptor request
      if (code == 1598968902) {
         reply.writeString("com.quatetix.flutter.aidl.IServiceCallback");
         return true;
      } else if (code == 1) {
         this.notifyStatus(data.readInt());
         // Tells the caller that the call finished normally.
         reply.writeNoException();
         return true;
      } else {
         return super.onTransact(code, data, reply, flags);
      }
   }
}
