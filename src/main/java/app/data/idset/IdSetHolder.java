/*
 * Holds one process-wide set of long ids in a static field that any caller can read and change,
 * kept in insertion order.
 */
package app.data.idset;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class IdSetHolder {
    @NotNull
    public static final IdSetHolder INSTANCE = null;

    public static final Set<Long> selectedIds = new LinkedHashSet();
}
