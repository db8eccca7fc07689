package com.quatetix.flutter.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Status callback the service calls; transaction 1 carries the status ordinal.
 */
public interface IServiceCallback extends IInterface {
   void notifyStatus(int ordinal) throws RemoteException;
}
