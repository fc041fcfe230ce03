/*
 * Click handler for a source row. It flips the row's selection through
 * MissionSourceView.toggleSelected, then passes the row position, the source and the value
 * toggleSelected returned to the stored three-argument listener.
 */
package app.subscribe.classify.view;

import android.view.View;

import com.android.community.supreme.generated.SourceOuterClass;

import kotlin.jvm.functions.Function3;

public final class SelectClickListener implements View.OnClickListener {
    public final MissionSourceView sourceView;
    public final Function3 listener;
    public final int position;
    public final SourceOuterClass.Source source;

    public SelectClickListener(MissionSourceView missionSourceView, boolean selected, Function3 listener, int position, SourceOuterClass.Source source) {
        this.sourceView = missionSourceView;
        this.listener = listener;
        this.position = position;
        this.source = source;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        // toggleSelected runs first, so the listener receives the state as it is after the flip.
        // The position and flag are boxed for the Function3 call.
        this.listener.invoke(Integer.valueOf(this.position), this.source, Boolean.valueOf(MissionSourceView.toggleSelected(this.sourceView)));
    }
}
