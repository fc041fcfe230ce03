/*
 * Click handler for a source row. It toggles the row's selected state, reports the position, the
 * source and the new state to a three-argument listener, then flips the row's checkbox.
 */
package app.subscribe.classify.view;

import android.view.View;

import com.android.community.supreme.generated.SourceOuterClass;

import kotlin.jvm.functions.Function3;

public final class ToggleSelectClickListener implements View.OnClickListener {
    public final MissionSourceView sourceView;
    public final Function3 listener;
    public final int position;
    public final SourceOuterClass.Source source;

    public ToggleSelectClickListener(MissionSourceView missionSourceView, Function3 listener, int position, SourceOuterClass.Source source) {
        this.sourceView = missionSourceView;
        this.listener = listener;
        this.position = position;
        this.source = source;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        boolean selected = MissionSourceView.toggleSelected(this.sourceView);
        this.listener.invoke(Integer.valueOf(this.position), this.source, Boolean.valueOf(selected));
        // The checkbox is inverted from its own current value, not set from selected. The listener
        // has already been called by the time the box changes.
        MissionSourceView.getCheckBox(this.sourceView).setChecked(!MissionSourceView.getCheckBox(this.sourceView).isChecked());
    }
}
