package mira.am;

import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * The host process's stub-component manager (content://PKG.am.PAMP/call): which stub activity,
 * service or provider stands for a plugin component, and which plugin services run in which stub.
 */
public interface PluginActivityManager extends IInterface {
    String DESCRIPTOR = "com.bytedance.mira.am.IPluginActivityManager";

    ActivityInfo selectStubActivity(ActivityInfo target) throws RemoteException;

    ProviderInfo selectStubProvider(ProviderInfo target) throws RemoteException;

    ServiceInfo selectStubService(ServiceInfo target) throws RemoteException;

    boolean isStubService(ServiceInfo stub) throws RemoteException;

    ServiceInfo getTargetService(ServiceInfo stub) throws RemoteException;

    void serviceCreated(ServiceInfo stub, ServiceInfo target) throws RemoteException;

    void serviceDestroy(ServiceInfo stub, ServiceInfo target) throws RemoteException;

    /** The host side: each call arrives as a transaction of its own code. */
    abstract class PluginActivityManagerStub extends Binder implements PluginActivityManager {
        public static final int WHAT_NONE = 0;
        static final int SELECT_STUB_ACTIVITY = FIRST_CALL_TRANSACTION;
        static final int SELECT_STUB_PROVIDER = FIRST_CALL_TRANSACTION + 1;
        static final int SELECT_STUB_SERVICE = FIRST_CALL_TRANSACTION + 2;
        static final int IS_STUB_SERVICE = FIRST_CALL_TRANSACTION + 3;
        static final int GET_TARGET_SERVICE = FIRST_CALL_TRANSACTION + 4;
        static final int SERVICE_CREATED = FIRST_CALL_TRANSACTION + 5;
        static final int SERVICE_DESTROY = FIRST_CALL_TRANSACTION + 6;

        public PluginActivityManagerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < SELECT_STUB_ACTIVITY || code > SERVICE_DESTROY) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            Parcelable result = null;
            switch (code) {
                case SELECT_STUB_ACTIVITY:
                    result = selectStubActivity(data.readTypedObject(ActivityInfo.CREATOR));
                    break;
                case SELECT_STUB_PROVIDER:
                    result = selectStubProvider(data.readTypedObject(ProviderInfo.CREATOR));
                    break;
                case SELECT_STUB_SERVICE:
                    result = selectStubService(data.readTypedObject(ServiceInfo.CREATOR));
                    break;
                case IS_STUB_SERVICE:
                    boolean isStub = isStubService(data.readTypedObject(ServiceInfo.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(isStub ? 1 : 0);
                    return true;
                case GET_TARGET_SERVICE:
                    result = getTargetService(data.readTypedObject(ServiceInfo.CREATOR));
                    break;
                case SERVICE_CREATED:
                    serviceCreated(data.readTypedObject(ServiceInfo.CREATOR), data.readTypedObject(ServiceInfo.CREATOR));
                    break;
                default:
                    serviceDestroy(data.readTypedObject(ServiceInfo.CREATOR), data.readTypedObject(ServiceInfo.CREATOR));
                    break;
            }
            reply.writeNoException();
            if (code != SERVICE_CREATED && code != SERVICE_DESTROY) {
                reply.writeTypedObject(result, 0);
            }
            return true;
        }

        /** Another process's side: sends each call to the host's binder. */
        public static class PluginActivityManagerProxy implements PluginActivityManager {
            private final IBinder remote;

            public PluginActivityManagerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private <T extends Parcelable> T call(int code, Parcelable.Creator<T> creator, Parcelable... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Parcelable arg : args) {
                        data.writeTypedObject(arg, 0);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return creator == null ? null : reply.readTypedObject(creator);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ActivityInfo selectStubActivity(ActivityInfo target) throws RemoteException {
                return call(SELECT_STUB_ACTIVITY, ActivityInfo.CREATOR, target);
            }

            @Override
            public ProviderInfo selectStubProvider(ProviderInfo target) throws RemoteException {
                return call(SELECT_STUB_PROVIDER, ProviderInfo.CREATOR, target);
            }

            @Override
            public ServiceInfo selectStubService(ServiceInfo target) throws RemoteException {
                return call(SELECT_STUB_SERVICE, ServiceInfo.CREATOR, target);
            }

            @Override
            public boolean isStubService(ServiceInfo stub) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(stub, 0);
                    remote.transact(IS_STUB_SERVICE, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ServiceInfo getTargetService(ServiceInfo stub) throws RemoteException {
                return call(GET_TARGET_SERVICE, ServiceInfo.CREATOR, stub);
            }

            @Override
            public void serviceCreated(ServiceInfo stub, ServiceInfo target) throws RemoteException {
                call(SERVICE_CREATED, null, stub, target);
            }

            @Override
            public void serviceDestroy(ServiceInfo stub, ServiceInfo target) throws RemoteException {
                call(SERVICE_DESTROY, null, stub, target);
            }
        }
    }
}
