/*
 * Declares a yes-or-no test on any object, null included.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface ObjectPredicate {
    boolean matches(@Nullable Object value);
}
