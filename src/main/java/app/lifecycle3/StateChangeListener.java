/*
 * Single callback that receives another StateChangeListener as the changed value.
 */
package app.lifecycle3;

import org.jetbrains.annotations.NotNull;

public interface StateChangeListener {

    void onChanged(@NotNull StateChangeListener value);
}
