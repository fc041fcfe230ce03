/*
 * Callback told the new on or off state of a toggle.
 */
package app.reader.toggle;

/**
 * @description: 开关切换事件监听
 */
public interface ToggleListener {
  void onToggle(boolean isOpen);
}
