/*
 * Collects dislike events in a public list and turns them into one user action of type
 * PickContentDislike.
 */
package app.feed.dislike.preview;

import app.feed.preview.contract.UserActionProvider;

import com.android.community.supreme.generated.Event;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public final class DislikeRecorder implements UserActionProvider {
    public final ArrayList<Event.Dislike> dislikes = new ArrayList<>();

    @Override
    @Nullable
    public Event.UserAction getUserAction() {
        // With nothing collected there is no action to report, so null is returned instead of an
        // empty action.
        if (this.dislikes.isEmpty()) {
            return null;
        }
        Event.UserAction.Builder newBuilder = Event.UserAction.newBuilder();
        newBuilder.setAction(Event.UserActionType.PickContentDislike);
        newBuilder.addAllContentDislike(this.dislikes);
        return newBuilder.build();
    }
}
