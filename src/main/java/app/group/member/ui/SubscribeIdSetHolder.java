/*
 * Keeps one static set of long ids, shared across the process, that keeps the ids in the order
 * they were first added.
 */
package app.group.member.ui;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class SubscribeIdSetHolder {
    @NotNull
    public static final SubscribeIdSetHolder INSTANCE = null;

    public static final Set<Long> selectedIds = new LinkedHashSet();
}
