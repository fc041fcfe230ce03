/*
 * Contract for a card view that binds possibly null forum data, fades by an alpha fraction, reacts
 * to resume and exposes its root view.
 */
package app.topic.vote.bottom;

import android.view.View;

import com.bytedance.tiktok.base.model.topic.ForumInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ForumCardView {
    void bindForumInfo(@Nullable ForumInfo forumInfo);
    void setAlphaFraction(float fraction);
    void onResume();
    @NotNull
    View getRootView();
}
