/*
 * Measures how long an item is shown as a series of timed segments. The list, maximum and sum of
 * those segments are kept in a Recorder, and any segment not longer than the minimum valid
 * duration is ignored. The first start begins a session and later starts only resume it. pause and
 * stop each close the running segment and record it, and stop also ends the session, so the next
 * start resets the recorder. Instances come only from the Builder because the constructor is
 * private. Whether a Recorder exists before any segment is kept depends on ContextUtil.isLite.
 */
package com.bytedance.article.common.impression;

import android.os.SystemClock;

import com.bytedance.article.common.impression.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class Impression {
  public OnImpressionListener mOnImpressionListener;
  
  public OnVisibilityChangedListener mOnVisibilityChangedListener;
  
  /**
   * The viewability thresholds and monitor level are only stored here; no method in this class
   * reads them.
   */
  public long mMinViewablityDuration;
  
  public float mMinViewablityPercentage;
  
  @ImpressionManager.MonitorLevel
  public int mMonitorLevel = 0;
  
  private long mMinValidDuration;
  
  /**
   * This is set separately from mIsImpressionEnabled, and isImpressionEnabled requires it to be
   * false.
   */
  private boolean mInitiativePaused = false;
  
  private boolean mIsImpressionEnabled = true;
  
  private boolean mRecordDuration = false;
  
  public boolean mHasFirstImpressionInvoked = false;
  
  /**
   * This stays null until a segment is kept or a lite-mode path creates it, so callers of
   * getRecorder must handle null.
   */
  private Recorder mRecorder;
  
  private TimeCounter mTimeCounter = new TimeCounter();
  
  /**
   * True from the first start until the next stop; it decides whether start resets or only
   * resumes.
   */
  private boolean mIsStarted;
  
  private Impression() {}
  
  private void ensureRecorder() {
    if (this.mRecorder == null) {
      this.mRecorder = new Recorder();
      // time records when the recorder was created, not when any segment began.
      this.mRecorder.time = SystemClock.elapsedRealtime();
    } 
  }
  
  private boolean isValidDuration(long duration) {
    // A negative minimum acts as 0, and the test is strict: with a minimum of 500, segments of 300
    // and of 500 are both dropped.
    return (duration > Math.max(0L, this.mMinValidDuration));
  }
  
  public void clear() {
    this.mRecorder = null;
  }
  
  public Recorder getRecorder() {
    return this.mRecorder;
  }
  
  /**
   * Adds the running segment, if the counter is resumed, to the recorded total. The result
   * therefore grows while timing is active, even though nothing new has been recorded yet.
   */
  public long getTotalDuration() {
    long total = 0L;
    Recorder recorder = this.mRecorder;
    if (recorder != null)
      total = 0L + this.mRecorder.totalDuration; 
    long result = total;
    if (this.mTimeCounter.isResumed())
      result = total + this.mTimeCounter.getCurrentDuration(); 
    return result;
  }
  
  public boolean isImpressionEnabled() {
    boolean enabled = this.mIsImpressionEnabled;
    boolean result = false;
    if (enabled && !this.mInitiativePaused)
      result = true; 
    return result;
  }
  
  public boolean isRecording() {
    return this.mTimeCounter.isResumed();
  }
  
  public boolean needRecordDuration() {
    return this.mRecordDuration;
  }
  
  /**
   * Example: with a minimum of 500, segments of 800 and then 1200 give allDurations [800, 1200],
   * maxDuration 1200 and totalDuration 2000.
   */
  public void pause() {
    long duration = this.mTimeCounter.pause();
    if (isValidDuration(duration)) {
      ensureRecorder();
      this.mRecorder.allDurations.add(Long.valueOf(duration));
      this.mRecorder.maxDuration = Math.max(duration, this.mRecorder.maxDuration);
      this.mRecorder.totalDuration += duration;
    } 
  }
  
  public void reset() {
    // In lite mode a fresh timestamped recorder replaces the old one. Otherwise the recorder is
    // dropped and created again only when the next valid segment is kept.
    if (ContextUtil.isLite()) {
      this.mRecorder = new Recorder();
      this.mRecorder.time = SystemClock.elapsedRealtime();
    } else {
      this.mRecorder = null;
    } 
  }
  
  public void resume() {
    // In lite mode a recorder is made to exist before timing resumes, so getRecorder is non-null
    // even before any segment qualifies.
    if (ContextUtil.isLite())
      ensureRecorder(); 
    this.mTimeCounter.resume();
  }
  
  public void setImpressionEnabled(boolean impressionEnabled) {
    this.mIsImpressionEnabled = impressionEnabled;
  }
  
  public void setInitiativePaused(boolean initiativePaused) {
    this.mInitiativePaused = initiativePaused;
  }
  
  public void setMinValidDuration(long minValidDuration) {
    this.mMinValidDuration = minValidDuration;
  }
  
  public void setMinViewabilityDuration(long minViewabilityDuration) {
    this.mMinViewablityDuration = minViewabilityDuration;
  }
  
  public void setMinViewablityPercentage(float minViewabilityPercentage) {
    this.mMinViewablityPercentage = minViewabilityPercentage;
  }
  
  public void setMonitorLevel(@ImpressionManager.MonitorLevel int monitorLevel) {
    this.mMonitorLevel = monitorLevel;
  }
  
  public void setOnImpressionListener(OnImpressionListener onImpressionListener) {
    this.mOnImpressionListener = onImpressionListener;
  }
  
  public void setOnVisibilityChangedListerer(OnVisibilityChangedListener onVisibilityChangedListener) {
    this.mOnVisibilityChangedListener = onVisibilityChangedListener;
  }
  
  public void setRecordDuration(boolean recordDuration) {
    this.mRecordDuration = recordDuration;
  }
  
  public void start() {
    if (this.mIsStarted) {
      resume();
    } else {
      // The reset runs before the counter starts, so segments from the previous session are
      // discarded when a new session begins.
      reset();
      this.mTimeCounter.start();
      this.mIsStarted = true;
    } 
  }
  
  public void stop() {
    this.mIsStarted = false;
    // Unlike pause, stop also clears mIsStarted, so the following start goes through reset and
    // begins a new session.
    long duration = this.mTimeCounter.stop();
    if (isValidDuration(duration)) {
      ensureRecorder();
      this.mRecorder.allDurations.add(Long.valueOf(duration));
      this.mRecorder.maxDuration = Math.max(duration, this.mRecorder.maxDuration);
      this.mRecorder.totalDuration += duration;
    } 
  }
  
  /**
   * Collects the settings that build copies into a new Impression; the enabled and paused flags
   * keep their defaults of enabled and not paused.
   */
  public static class Builder {
    @ImpressionManager.MonitorLevel
    private int mMonitorLevel = 0;
    
    private long mMinValidDuration;
    
    private long mMinViewablityDuration;
    
    private float mMinViewablityPercentage;
    
    private OnImpressionListener mOnImpressionListener;
    
    private OnVisibilityChangedListener mOnVisibilityChangedListerer;
    
    private boolean mRecordDuration;
    
    public Impression build() {
      Impression impression = new Impression();
      impression.setMinValidDuration(this.mMinValidDuration);
      impression.setMinViewabilityDuration(this.mMinViewablityDuration);
      impression.setMinViewablityPercentage(this.mMinViewablityPercentage);
      impression.setMonitorLevel(this.mMonitorLevel);
      impression.setRecordDuration(this.mRecordDuration);
      impression.setOnImpressionListener(this.mOnImpressionListener);
      impression.setOnVisibilityChangedListerer(this.mOnVisibilityChangedListerer);
      return impression;
    }
    
    public Builder setMinValidDuration(long minValidDuration) {
      this.mMinValidDuration = minValidDuration;
      return this;
    }
    
    public Builder setMinViewabilityDuration(long minViewabilityDuration) {
      this.mMinViewablityDuration = minViewabilityDuration;
      return this;
    }
    
    public Builder setMinViewablityPercentage(float minViewabilityPercentage) {
      this.mMinViewablityPercentage = minViewabilityPercentage;
      return this;
    }
    
    public Builder setMonitorLevel(@ImpressionManager.MonitorLevel int monitorLevel) {
      this.mMonitorLevel = monitorLevel;
      return this;
    }
    
    public Builder setOnImpressionListener(OnImpressionListener onImpressionListener) {
      this.mOnImpressionListener = onImpressionListener;
      return this;
    }
    
    public Builder setOnVisibilityChangedListener(OnVisibilityChangedListener onVisibilityChangedListener) {
      this.mOnVisibilityChangedListerer = onVisibilityChangedListener;
      return this;
    }
    
    public Builder setRecordDuration(boolean recordDuration) {
      this.mRecordDuration = recordDuration;
      return this;
    }
  }
  
  public static class Recorder {
    public List<Long> allDurations = new ArrayList<Long>();
    
    public long maxDuration;
    
    public long time;
    
    public long totalDuration;
  }
}
