/*
 * Callback contract for a list of sources. One method reports a checkbox toggle with the row
 * position, and the other reports a move between selection states.
 */
package app.group.source.ui;

import com.android.community.supreme.generated.SourceOuterClass;

import app.source.feed.SelectState;

import org.jetbrains.annotations.NotNull;

public interface SourceActionListener {
    void onSourceChecked(int position, @NotNull SourceOuterClass.Source source, boolean checked);

    void onSourceStateChanged(@NotNull SourceOuterClass.Source source, @NotNull SelectState selectState, int position);
}
