// Stand-in for the network kernel's base library (a Chromium base fork): a task runner bound to a frame choreographer.
package com.ttnet.org.chromium.base.task;

import android.view.Choreographer;

public class ChoreographerTaskRunner {
    private final Choreographer choreographer;

    public ChoreographerTaskRunner(Choreographer choreographer) {
        this.choreographer = choreographer;
    }
}
