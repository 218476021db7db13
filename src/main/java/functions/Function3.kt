package functions

/**
 * Declares three input type parameters, but invoke itself takes none.
 */
public interface Function3<in P1, in P2, in P3, out R> : Function<R> {
    /** Invokes the function. */
    public operator fun invoke(): Any?
}
