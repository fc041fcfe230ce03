/*
 * Counts down whole seconds on the main thread and, when originText is empty, shows the remaining
 * count as the view's text. Callers set duration, and optionally a resume point through
 * setContinuePosition, before attachment. Attaching registers with MessageBus and starts the
 * countdown; detaching unregisters and stops it. tickRunnable reposts itself every 1000 ms and
 * shares running, remainingSeconds and handler with the start and stop paths.
 */
package ui.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;

import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;

import app.util2.StringLogUtils;

import app.lorvetra.page.node.view.ImageNode;
import app.lorvetra.page.node.view.TextNode;
import app.lorvetra.text.StatusTextView;

public class CountDownTextView extends StatusTextView {

    public String originText;

    public void setOriginText(String originText) {
        this.originText = originText;
    }

    public int duration;

    /**
     * -1 means no countdown is in progress, so the next start begins again from duration.
     */
    public int remainingSeconds = -1;

    public void setContinuePosition(int position) {
        // For example, duration 10 and position 3 leave 7 seconds to show.
        this.remainingSeconds = duration-position;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean running;
    public Handler handler = new Handler(Looper.getMainLooper());

    public CountDownTextView(Context context) {
        super(context, null, 0);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    public final void startCountDown(){
        if(!running){
            // Zero or below, including the -1 left by a finished run, restarts from the full
            // duration.
            if(remainingSeconds<=0){
                remainingSeconds = duration;
            }
            // Clearing any queued tick first keeps two tick chains from running at once.
            handler.removeCallbacks(tickRunnable);
            running = true;
            handler.post(tickRunnable);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        MessageBus.getInstance().register(this);
        startCountDown();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MessageBus.getInstance().unregister(this);
        if(running){
            running = false;
            handler.removeCallbacks(tickRunnable);
        }
    }

    @Subscriber
    public void onPauseCountDown(TextNode textNode) {
        // Throws a NullPointerException for any non-null event.
        if (textNode != null) {
            throw null;
        }
    }

    @Subscriber
    public void onStartCountDown(ImageNode imageNode) {
        // Throws a NullPointerException for any non-null event.
        if (imageNode != null) {
            throw null;
        }
    }

    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The value is shown and then decremented. Duration 3 displays 03, 02, 01 and 00, and
            // the fifth tick sees -1 and stops.
            if(remainingSeconds>=0){
                //显示text
                if(TextUtils.isEmpty(originText)){
                    // Values below 10 are built with a leading "0" passed to concatStringInt, so 7
                    // shows as 07.
                    CountDownTextView.this.setText(remainingSeconds < 10 ? StringLogUtils.concatStringInt("0", remainingSeconds) : String.valueOf(remainingSeconds));
                }
                remainingSeconds--;
                handler.postDelayed(this, 1000);
            }else{
                running = false;
                remainingSeconds = -1;
                handler.removeCallbacks(tickRunnable);
            }
        }
    };
}
