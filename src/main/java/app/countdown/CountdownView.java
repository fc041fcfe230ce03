/*
 * Shows a live countdown with a ticker that runs every second. Each tick splits the time left
 * until an end time into days, hours, minutes and seconds, and writes each value, padded to at
 * least two digits, into its own text view. The four views are looked up once, on the first
 * attach, from a page context stored as a view tag. The ticker is posted on attach or when the
 * view becomes visible, and removed on detach or when it is hidden.
 */
package app.countdown;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ss.android.lorvetra.R;

import app.lorvetra.page.PageContext;
import ui.layout.VisibilityListener;
import ui.skew.SkewLayout;

import java.util.Map;

public class CountdownView extends SkewLayout implements VisibilityListener {
  // region Vars
  public CountdownTime time = new CountdownTime();

  public TextView dayView;
  public TextView hourView;
  public TextView minuteView;
  public TextView secondView;

  public boolean needsInit = true;

  public CountdownView(Context context) {
    super(context, null, 0);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (needsInit) {
      // Requires the context_data tag to hold a PageContext before the first attach.
      final PageContext child = (PageContext) getTag(R.id.context_data);
      final Map<String, View> views = child.registry.views;
      if (views != null) {
        dayView = (TextView) views.get("day");
        hourView = (TextView) views.get("hour");
        minuteView = (TextView) views.get("minute");
        secondView = (TextView) views.get("second");
      }
      // Cleared even when views is null, so the lookup never runs again on later attaches.
      needsInit = false;
    }
    post(ticker);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    removeCallbacks(ticker);
  }

  @Override
  public void onVisibilityChanged(boolean visible) {
    if (visible)
      post(ticker);
    else
      removeCallbacks(ticker);
  }

  public Runnable ticker = new Runnable() {
    @Override
    public void run() {
      long leftTime = time.endTime - System.currentTimeMillis();
      // End times in the past clamp to zero, so the display stays at all zeros but keeps ticking.
      leftTime = leftTime < 0 ? 0 : leftTime;

      // For example, 90061000 ms left gives 1 day, 1 hour, 1 minute and 1 second.
      time.days = (int) (leftTime / (1000 * 60 * 60 * 24));
      time.hours = (int) ((leftTime % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
      time.minutes = (int) ((leftTime % (1000 * 60 * 60)) / (1000 * 60));
      time.seconds = (int) ((leftTime % (1000 * 60)) / 1000);

      Log.i(CountdownTime.TAG, new StringBuilder("day == ").append(time.days).append(", hour == ")
          .append(time.hours).append(",  minute == ").append(time.minutes).append(", second == ")
          .append(time.seconds).toString());

      if (dayView != null) {
        // Single digits get a leading zero, so 7 becomes 07; values of 100 days or more show every
        // digit.
        dayView.setText(time.days < 10 ? new StringBuilder("0")
            .append(String.valueOf(time.days)).toString() : String.valueOf(time.days));
      }
      if (hourView != null) {
        hourView.setText(time.hours < 10 ? new StringBuilder("0")
            .append(String.valueOf(time.hours)).toString() : String.valueOf(time.hours));
      }
      if (minuteView != null) {
        minuteView.setText(time.minutes < 10 ? new StringBuilder("0")
            .append(String.valueOf(time.minutes)).toString() : String.valueOf(time.minutes));
      }
      if (secondView != null) {
        secondView.setText(time.seconds < 10 ? new StringBuilder("0")
            .append(String.valueOf(time.seconds)).toString() : String.valueOf(time.seconds));
      }
      // Reschedules itself one second later; only removeCallbacks stops this loop.
      postDelayed(this, 1000);
    }
  };

  public void setTerminalTime(long time) {
    // Milliseconds since the epoch, compared with System.currentTimeMillis on the next tick.
    this.time.endTime = time;
  }

}
