package app.runtime;

/**
 * A boolean that a lambda shares with its caller (Kotlin's Ref.BooleanRef, as compiled code uses it).
 */
public final class BooleanRef {
    public boolean value;
}
