package com.bytedance.components.comment.util.touchdelegate;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

/**
 * A host-supplied formatter for comment times on the detail page; when none is registered the
 * comment component formats them itself.
 */
public interface IDateTimeFormatForCommentService extends IService {
    String formatDetailPageDateTime(Context context, long timeMillis);
}
