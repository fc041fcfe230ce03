/*
 * Holds a fixed, read-only list of four Chinese text prompts, built once when the class loads.
 */
package app.comment.publish.log;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ShareTips {
    @NotNull
    public static final ShareTips INSTANCE = null;
    public static final List<String> tips = CollectionsKt.listOf("分享你的想法……", "期待你的真知灼见", "思考不分深浅，记录便是永恒", "发布长文时，分段列点更清晰");
}
