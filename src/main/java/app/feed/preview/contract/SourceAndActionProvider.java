/*
 * Supplies a preview's sources and its user actions as two separate lists, both declared non-null.
 */
package app.feed.preview.contract;

import com.android.community.supreme.generated.Event;
import com.android.community.supreme.generated.SourceOuterClass;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SourceAndActionProvider {
    @NotNull List<SourceOuterClass.Source> getSources();
    @NotNull List<Event.UserAction> getUserActions();
}
