package com.bytedance.components.comment.service;

import android.content.Context;

/** Opens a schema (deep link or web url) from a comment page. */
public interface IJumpBySchemaService {
    void startAdsAppActivity(Context context, String schema);
}
