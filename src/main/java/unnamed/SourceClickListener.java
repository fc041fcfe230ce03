/*
 * On click, toggles a SourceItemView and reports the source with its new state to an
 * OnSourceClickListener; kinds 0 and 1 do the same.
 */
package unnamed;

import android.view.View;

import app.subscribe.classify.view.SourceItemView;

import com.android.community.supreme.generated.SourceOuterClass;

public final class SourceClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Holds the SourceItemView; onClick reads this field, not its own view parameter, which
     * shadows the name.
     */
    public final Object view;
    public final Object listener;
    public final Object source;

    public SourceClickListener(int kind, Object view, Object listener, Object source) {
        this.kind = kind;
        this.view = view;
        this.listener = listener;
        this.source = source;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((SourceItemView) this.view).toggleState();
                ((SourceItemView.OnSourceClickListener) this.listener).onSourceClick((SourceOuterClass.Source) this.source, ((SourceItemView) this.view).getSourceState());
                return;
            case 1:
                ((SourceItemView) this.view).toggleState();
                ((SourceItemView.OnSourceClickListener) this.listener).onSourceClick((SourceOuterClass.Source) this.source, ((SourceItemView) this.view).getSourceState());
                return;
            default:
                throw null;
        }
    }
}
