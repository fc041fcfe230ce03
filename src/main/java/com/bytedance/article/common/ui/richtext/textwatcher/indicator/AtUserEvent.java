package com.bytedance.article.common.ui.richtext.textwatcher.indicator;

/**
 * Posted on the message bus once a mentioned user has been put into the text being edited.
 */
public class AtUserEvent {
}
