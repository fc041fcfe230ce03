/*
 * Runnable whose run method does nothing, so posting it has no effect.
 */
package com.bytedance.ugc.dockerview.common;

public class EnlargeClickArea implements Runnable {

    @Override
    public void run() {}
}
