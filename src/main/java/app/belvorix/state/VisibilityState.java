/*
 * Holds a visibility flag in LiveData so observers see each change. setValue must run on the main
 * thread, so construct and update this object there.
 */
package app.belvorix.state;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.NotNull;

public final class VisibilityState {
    @NotNull
    public final MutableLiveData<Boolean> visible = new MutableLiveData<>();

    @JvmOverloads
    public VisibilityState(boolean visible) {
        this.visible.setValue(visible);
    }

    public final void setVisible(boolean visible) {
        this.visible.setValue(visible);
    }
}
