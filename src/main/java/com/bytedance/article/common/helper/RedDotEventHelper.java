/*
 * Keeps a process-wide table of red-dot states keyed by "prefix@tag", creating each entry on first
 * use. It flags a dot as changed when its count moves across certain boundaries, and a count of 0
 * clears that flag.
 */
package com.bytedance.article.common.helper;

import androidx.collection.ArrayMap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class RedDotEventHelper {
  public static Map<String, RedDotInfo> sRedDotInfoMap = new ArrayMap<String, RedDotInfo>();
  
  /**
   * Never returns null: an unknown key gets a new entry with count 0 and changed false.
   */
  public static RedDotInfo getRedDotInfo(String key) {
    if (!sRedDotInfoMap.containsKey(key))
      sRedDotInfoMap.put(key, new RedDotInfo()); 
    return sRedDotInfoMap.get(key);
  }
  
  // Marks the red dot as changed when its count moves between states; a count of 0 clears the mark.
  public static void updateRedDot(String tag, String prefix, int count) {
    RedDotInfo redDotInfo = getRedDotInfo(prefix + "@" + tag);
    // Once set, changed stays true through later updates until a count of 0 arrives, so only the
    // first qualifying move is detected.
    if (!redDotInfo.changed) {
      int lastCount = redDotInfo.count;
      if (lastCount > 99 && count <= 99) {
        redDotInfo.changed = true;
      } else if ((count > 0 && lastCount == -1) || (count == -1 && lastCount > 0)) {
        redDotInfo.changed = true;
      } else if (lastCount >= 0 && count > 0 && lastCount != count) {
        redDotInfo.changed = true;
      } else if (lastCount == 0 && (count == -1 || count > 0)) {
        redDotInfo.changed = true;
      }
    }
    if (count == 0)
      redDotInfo.changed = false; 
    redDotInfo.count = count;
  }
  
  @Retention(RetentionPolicy.SOURCE)
  public static @interface Position {}
  
  public static class RedDotInfo {
    public int count;
    
    public boolean changed;
  }
  
  @Retention(RetentionPolicy.SOURCE)
  public static @interface Style {}
}
