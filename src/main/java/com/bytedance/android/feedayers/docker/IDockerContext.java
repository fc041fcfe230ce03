package com.bytedance.android.feedayers.docker;

/**
 * What a docker can reach of the feed it draws in: controllers and data registered by class.
 */
public interface IDockerContext {
    <T> T getController(Class<T> clazz);

    <T> T getData(Class<T> clazz);
}
