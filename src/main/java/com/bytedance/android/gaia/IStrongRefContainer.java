package com.bytedance.android.gaia;

/**
 * Keeps objects strongly referenced for the life of the owner.
 */
public interface IStrongRefContainer {
    <T> T putToStrongRefContainer(T t);

    <T> void removeFromStrongRefContainer(T t);
}
