package mira.am;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ApplicationThread extends IInterface {

    /**
     * The descriptor passed to attachInterface must match the one written back for
     * INTERFACE_TRANSACTION.
     */
    public static abstract class ApplicationThreadStub extends Binder implements ApplicationThread {

        /**
         * The proxy wraps a remote binder and adds no calls of its own.
         */
        public static class ApplicationThreadProxy implements ApplicationThread {

            public IBinder remote;

            public ApplicationThreadProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

        }

        public ApplicationThreadStub() {
            attachInterface(this, "com.bytedance.mira.am.IApplicationThread");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only the descriptor query is served here; every other code goes to Binder's default
            // handling.
            if (code != INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.bytedance.mira.am.IApplicationThread");
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
