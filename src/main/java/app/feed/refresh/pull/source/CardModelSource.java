/*
 * Interface for any object that exposes the GroupInfo2 model behind it.
 */
package app.feed.refresh.pull.source;

import app.group.list.GroupInfo2;

import org.jetbrains.annotations.NotNull;

public interface CardModelSource {

    /**
     * 返回关联的数据源，非 null。
     */
    @NotNull GroupInfo2 getModel();
}
