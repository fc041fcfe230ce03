/*
 * Contract for loading a group's sources: reload, start and end notifications, the group id, and
 * lookup of a source by id.
 */
package feed.group.source;

import com.android.community.supreme.generated.SourceOuterClass;

import org.jetbrains.annotations.NotNull;

public interface GroupSourceCallback {
    void reload();
    void onLoadStart();
    void onLoadEnd();
    long getGroupId();
    @NotNull SourceOuterClass.Source getSourceById(long sourceId);
}
