package com.bytedance.lego.init.model;

/**
 * One start-up task; InitScheduler runs it once its dependencies are done.
 */
public abstract class IInitTask implements Runnable {
    @Override
    public abstract void run();
}
