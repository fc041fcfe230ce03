/*
 * Sends the d_5 value of an EditorToolbar's undo or redo icon model, chosen by kind, to
 * EditorToolbar.a.
 */
package unnamed;

import android.view.View;

import com.bytedance.bridge.toolbar2.EditorToolbar;

import java.util.Objects;

public final class ToolbarUndoRedoClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ToolbarUndoRedoClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // requireNonNull throws NullPointerException if the undo model is null, before
                // EditorToolbar.a is called; the model is then fetched again to read d_5.
                Objects.requireNonNull(((EditorToolbar) this.target).getUndoIconModel());
                EditorToolbar.a((EditorToolbar) this.target, ((EditorToolbar) this.target).getUndoIconModel().d_5);
                return;
            case 1:
                // Kind 1 does the same with the redo model.
                Objects.requireNonNull(((EditorToolbar) this.target).getRedoIconModel());
                EditorToolbar.a((EditorToolbar) this.target, ((EditorToolbar) this.target).getRedoIconModel().d_5);
                return;
            default:
                throw null;
        }
    }
}
