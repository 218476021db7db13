package app.collections;

import java.util.Collection;

/**
 * Kotlin's collectionSizeOrDefault, as compiled code calls it: the size of a collection, else 10.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int sizeOrDefault(Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
