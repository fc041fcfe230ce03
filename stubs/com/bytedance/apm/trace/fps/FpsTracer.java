// Stand-in for the vendor's performance monitor SDK's FPS tracer: counts the frames drawn between
// start() and stop() with the Choreographer and reports the rate to its callback on stop().
package com.bytedance.apm.trace.fps;

import android.os.SystemClock;
import android.view.Choreographer;

public class FpsTracer {
    public interface IFPSCallBack {
        void fpsCallBack(double fps);
    }

    /** Frame callback of the tracer. */
    public interface g {
    }

    public final String scene;
    private IFPSCallBack fpsCallBack;
    private g frameCallBack;
    private boolean running;
    private long startTime;
    private int frames;

    private final Choreographer.FrameCallback frameCounter = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (running) {
                frames++;
                Choreographer.getInstance().postFrameCallback(this);
            }
        }
    };

    public FpsTracer(String scene) {
        this.scene = scene;
    }

    public void setIFPSCallBack(IFPSCallBack callBack) {
        this.fpsCallBack = callBack;
    }

    public void setIFrameCallBack(g callBack) {
        this.frameCallBack = callBack;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        frames = 0;
        startTime = SystemClock.uptimeMillis();
        Choreographer.getInstance().postFrameCallback(frameCounter);
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        Choreographer.getInstance().removeFrameCallback(frameCounter);
        long elapsed = SystemClock.uptimeMillis() - startTime;
        if (fpsCallBack != null && elapsed > 0) {
            fpsCallBack.fpsCallBack(frames * 1000.0 / elapsed);
        }
    }
}
