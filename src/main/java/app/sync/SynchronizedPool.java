package app.sync;

import app.pool.ObjectPool;

// Pool whose acquire and release are guarded by a shared lock
public final class SynchronizedPool<T> extends ObjectPool<T> {

    /**
     * acquire and release both hold this one object, so they never run at the same time on one
     * pool.
     */
    public final Object lock = new Object();

    public SynchronizedPool(int maxSize) {
        super(maxSize, 1);
    }

    @Override
    public final boolean release(T instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }

    @Override
    public final T acquire() {
        synchronized (lock) {
            return (T) super.acquire();
        }
    }
}
