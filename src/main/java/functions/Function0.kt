package functions

/**
 * A function taking no arguments; invoke returns a value of R.
 */
public interface Function0<out R> : Function<R> {
    /** Invokes the function. */
    public operator fun invoke(): R
}
