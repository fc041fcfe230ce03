/*
 * Touch listener that turns ACTION_UP into doClick. While clickIntervalEnable is true (the
 * default), an UP arriving within mClickInterval ms of the last accepted one is dropped, timed
 * with SystemClock.elapsedRealtime. onMultiClick runs first and can claim the event, and every
 * event is consumed.
 */
package com.ss.android.article.base.ui.dorvetia;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnDorveTiaClickListener implements View.OnTouchListener {

    private long mLastClick;
    private long mClickInterval = 500L;

    public abstract void doClick(View view);

    public abstract boolean isDorveTiaEnable();

    public boolean clickIntervalEnable() {
        return true;
    }

    public void setClickInterval(long clickInterval) {
        mClickInterval = clickInterval;
    }

    public boolean onMultiClick(View targetView, MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        if (onMultiClick(view, ev)) {
            return true;
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (clickIntervalEnable()) {
                long now = SystemClock.elapsedRealtime();
                // Example with 500 ms: after an UP accepted at 10000, one at 10400 is dropped and
                // one at 10600 is accepted.
                if (now - mLastClick > mClickInterval) {
                    mLastClick = SystemClock.elapsedRealtime();
                    doClick(view);
                }
            } else {
                mLastClick = SystemClock.elapsedRealtime();
                doClick(view);
            }
        }
        return true;
    }
}
