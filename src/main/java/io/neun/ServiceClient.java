package io.neun;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Client wrapper around an {@link IRemoteService}.
 */
public class ServiceClient {
    /**
     * Remote calls go through this interface and can throw RemoteException if the other process
     * dies.
     */
    public final IRemoteService service;

    public ServiceClient(@NonNull IRemoteService service) {
        this.service = service;
    }

    /**
     * Wraps the service interface obtained from the given binder object.
     *
     * @param binder the binder object to be converted into an IRemoteService.
     * @return the {@link ServiceClient} object or {@code null} if {@code binder} is null or no
     *     service interface could be obtained from it.
     */
    @Nullable
    public static ServiceClient asInterface(@Nullable IBinder binder) {
        // A null binder, or one that yields no interface, gives null rather than a client.
        IRemoteService service = binder == null ? null : IRemoteService.Stub.asInterface(binder);
        return service == null ? null : new ServiceClient(service);
    }

    public void sendCommand(@NonNull String packageName, @NonNull Bundle bundle)
            throws RemoteException {
        // A RemoteException from the remote side reaches the caller unchanged.
        this.service.onCommand(packageName, bundle);
    }
}
