/*
 * Pairs a mutable count, zero until a caller sets it, with fixed non-null name, category and
 * action strings.
 */
package action.stats;

import org.jetbrains.annotations.NotNull;

public final class ActionEvent {
    public int count;
    @NotNull
    public final String name;
    @NotNull
    public final String category;
    @NotNull
    public final String action;

    public ActionEvent(@NotNull String name, @NotNull String category,@NotNull String action) {
        this.name = name;
        this.category = category;
        this.action = action;
    }
}
