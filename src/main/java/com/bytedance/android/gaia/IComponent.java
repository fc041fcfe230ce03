package com.bytedance.android.gaia;

/**
 * A screen (activity or fragment) that reports its lifecycle state.
 */
public interface IComponent {
    boolean isActive();

    boolean isDestroyed();

    boolean isViewValid();
}
