package base.service;

/**
 * Marks a push service that ServiceLocator hands out.
 */
public interface PushService2 {
}
