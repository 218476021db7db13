/*
 * Runs one of two steps for an invalidation session on whatever executes this runnable. It either
 * registers the session's callback with the service, stores the returned client id and adds the
 * observer to the registry, or removes that observer.
 */
package app.room;

import android.os.RemoteException;
import android.util.Log;

import app.runtime.NullChecks;

// kind 0 registers the callback and adds the observer; any other kind removes the observer
public final class InvalidationRunnable implements Runnable {
    public final int kind;
    public final InvalidationSession session;

    public InvalidationRunnable(InvalidationSession session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final void run() {
        InvalidationRegistry.Observer observer;
        InvalidationRegistry registry;
        InvalidationSession session = this.session;
        switch (this.kind) {
            case 0:
                NullChecks.checkParameter(session, "this$0");
                try {
                    InvalidationService service = session.service;
                    // With no service, or when registering throws RemoteException, the observer is
                    // not added and the step ends with at most a log line.
                    if (service != null) {
                        session.clientId = service.registerCallback(session.callback, session.name);
                        observer = session.observer;
                        if (observer == null) {
                            NullChecks.throwUninitialized("observer");
                            throw null;
                        }
                        session.registry.addObserver(observer);
                        return;
                    }
                } catch (RemoteException e) {
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e);
                    return;
                }
                return;
            default:
                NullChecks.checkParameter(session, "this$0");
                observer = session.observer;
                if (observer == null) {
                    NullChecks.throwUninitialized("observer");
                    throw null;
                }
        }
        // Only the default branch reaches here, since every path of case 0 returns first; a
        // missing observer throws before removal.
        registry = session.registry;
        registry.removeObserver(observer);
    }
}
