// Stand-in for androidx.core's android.support.v4.os.ResultReceiver as media compat reaches it (no-argument
// constructor, receiving binder in mReceiver); it takes the place of core's class.
package android.support.v4.os;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.ipc.ResultReceiverBinder;
import app.ipc.ResultReceiverStub;
import app.storage.ParcelableFactory;

public class ResultReceiver implements Parcelable {
    public static final Parcelable.Creator<Object> CREATOR = new ParcelableFactory(11);
    /** The receiving side: this process's stub, or a proxy to another process's. */
    public ResultReceiverBinder mReceiver;

    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        synchronized (this) {
            if (mReceiver == null) mReceiver = new Receiver(this);
            out.writeStrongBinder(mReceiver.asBinder());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private static final class Receiver extends ResultReceiverStub {
        private final ResultReceiver owner;

        Receiver(ResultReceiver owner) {
            this.owner = owner;
        }

        @Override
        public void send(int resultCode, Bundle resultData) {
            owner.onReceiveResult(resultCode, resultData);
        }
    }
}
