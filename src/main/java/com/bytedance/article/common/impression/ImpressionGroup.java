package com.bytedance.article.common.impression;

import org.json.JSONObject;

/**
 * A list (feed, comment list ...) whose items' impressions are packed together under its key name.
 */
public interface ImpressionGroup {
  int getListType();

  String getKeyName();

  JSONObject getExtra();
}
