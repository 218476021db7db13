package functions

import android.database.sqlite.SQLiteCursor

/**
 * invoke accepts any four values and always returns a SQLiteCursor.
 */
public interface Function4<in P1, in P2, in P3, in P4, out R> : Function<R> {
    /** Invokes the function with the specified arguments. */
    public operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): SQLiteCursor
}
