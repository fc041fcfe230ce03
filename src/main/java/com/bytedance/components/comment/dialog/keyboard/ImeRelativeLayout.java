/*
 * A RelativeLayout that catches the back key before the input method sees it, and reports it to a
 * listener as the keyboard being hidden. The first back press with no repeat starts tracking on
 * the key dispatcher state and is consumed. The matching release, if it is not cancelled and is
 * still tracked, posts onHidden through the weak handler and is also consumed. Every other key
 * goes on to the normal pre-IME dispatch.
 */
package com.bytedance.components.comment.dialog.keyboard;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.collection.WeakHandler;

public class ImeRelativeLayout extends RelativeLayout implements WeakHandler.IHandler {
  public ImeRelativeLayout.ImeStatusListener imeStatusChangedListener;
  /**
   * Used only to post the onHidden callback; handleMsg is empty, so no messages are handled here.
   */
  public WeakHandler handler = new WeakHandler(this);

  public ImeRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void handleMsg(Message msg) {

  }

  /**
   * 监听输入法的状态变化
   * 实际上 返回键按下 也可以
   * 相当于输入法关闭
   */
  @Override
  public boolean dispatchKeyEventPreIme(KeyEvent event) {
    if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      KeyEvent.DispatcherState state = getKeyDispatcherState();
      if(state != null) {
        // 如果是back 按下
        if(event.getAction() == KeyEvent.ACTION_DOWN
            && event.getRepeatCount() == 0) {
          // Tracking on DOWN is what lets isTracking accept the later UP. Returning true keeps the
          // press from reaching the input method.
          state.startTracking(event, this);
          return true;
        } else if(event.getAction() == KeyEvent.ACTION_UP
            && !event.isCanceled() && state.isTracking(event)) {
          handler.post(new Runnable() {
            @Override
            public void run() {
              // The field is read once into a local, so the null check and the call see the same
              // listener.
              ImeRelativeLayout.ImeStatusListener listener = imeStatusChangedListener;
              if(listener != null) {
                listener.onHidden();
              }
            }
          });
          return true;
        }
      }
    }
    // When getKeyDispatcherState returns null, back presses also land here unhandled.
    return super.dispatchKeyEventPreIme(event);
  }

  public void setImeStatusChangedListener(ImeRelativeLayout.ImeStatusListener imeStatusChangedListener) {
    this.imeStatusChangedListener = imeStatusChangedListener;
  }


  public interface ImeStatusListener {
    public void onHidden();

    class DefaultImeStatusListener implements ImeStatusListener {
      @Override
      public void onHidden() {
      }
    }
  }
}
