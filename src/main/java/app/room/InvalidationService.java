package app.room;

import android.os.RemoteException;

/**
 * The bound invalidation service: it registers a client callback under a database name and
 * answers with the client id.
 */
public interface InvalidationService {
    int registerCallback(Object callback, String name) throws RemoteException;
}
