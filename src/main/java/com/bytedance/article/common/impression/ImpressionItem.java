package com.bytedance.article.common.impression;

import org.json.JSONObject;

/**
 * One thing on screen whose impressions are recorded: its type, id, extras and the thresholds a
 * sighting must pass to count.
 */
public interface ImpressionItem {
  int getImpressionType();

  String getImpressionId();

  JSONObject getImpressionExtras();

  float getMinViewabilityPercentage();

  long getMinViewablityDuration();

  long getMinValidDuration();
}
