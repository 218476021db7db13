package functions

/**
 * A one-argument function; P1 is taken in and R is returned.
 */
public interface Function1<in P1, out R> : Function<R> {
    /** Invokes the function with the specified argument. */
    public operator fun invoke(p1: P1): R
}
