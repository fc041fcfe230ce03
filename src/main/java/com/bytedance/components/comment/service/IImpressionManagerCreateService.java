package com.bytedance.components.comment.service;

import com.bytedance.article.common.impression.ImpressionManager;

import java.util.List;

/**
 * Makes the impression manager a comment list records its shown items with, and stores the
 * impressions packed from it when the list goes away.
 */
public interface IImpressionManagerCreateService {
    ImpressionManager create();

    void saveImpressionData(List<?> impressions);
}
