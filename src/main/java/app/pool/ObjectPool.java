package app.pool;

import androidx.core.util.Pools;

/**
 * androidx.core's SimplePool under the constructor the pools here call; kind is not read.
 */
public class ObjectPool<T> extends Pools.SimplePool<T> {
    public ObjectPool(int maxPoolSize, int kind) {
        super(maxPoolSize);
    }
}
