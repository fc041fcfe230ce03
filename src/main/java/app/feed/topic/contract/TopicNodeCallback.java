/*
 * Lets a topic node list read its title and whether it is expanded, and report the topic node the
 * user selects.
 */
package app.feed.topic.contract;

import com.android.community.supreme.generated.TopicOuterClass;

import org.jetbrains.annotations.NotNull;

/**
 * 话题树 节点列表 调用
 */
public interface TopicNodeCallback {

    @NotNull
    String getTitle();
    boolean isExpanded();
    void onTopicSelected(@NotNull TopicOuterClass.TopicNode node);
}
