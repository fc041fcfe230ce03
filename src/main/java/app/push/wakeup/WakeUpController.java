/*
 * Declares a wake-up service's lifecycle (start, stop, refresh, release), state updates and
 * reports, event recording, scheduling and interval setting.
 */
package app.push.wakeup;

import base.service.PushService2;

public interface WakeUpController extends PushService2 {
  void updateState(String key, boolean value);

  void reportState(String key, boolean value);

  void start();

  void recordEvent(boolean success, int code, String message);

  void stop();

  void refresh();

  void scheduleWakeUp(boolean enabled, int delay, int count, String from);

  void release();

  void setInterval(int interval);
}
