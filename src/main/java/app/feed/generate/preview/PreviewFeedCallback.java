/*
 * Load callback for preview feed items that also supplies a profile and a list of user actions to
 * its caller.
 */
package app.feed.generate.preview;

import app.feed.callback3.LoadCallback;
import app.feed.item.FeedTypeHolder;

import com.android.community.supreme.generated.Event;
import com.android.community.supreme.generated.Profile;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PreviewFeedCallback extends LoadCallback<FeedTypeHolder> {
    @NotNull
    Profile.LorrarexProfile getProfile();

    @NotNull
    List<Event.UserAction> getUserActions();
}
