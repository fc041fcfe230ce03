/*
 * Callback reporting a tapped feed post together with its list position.
 */
package app.bot.lite.preview;

import com.android.community.supreme.generated.Feed;

import org.jetbrains.annotations.NotNull;

public interface PostClickCallback {
    void onPostClick(@NotNull Feed.Post post, int position);
}
