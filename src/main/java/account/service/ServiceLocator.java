package account.service;

/**
 * Finds an account service by its interface. No module of this app provides one (the shared-token
 * service belongs to the vendor's account SDK), so every lookup answers null and callers take
 * their no-service path.
 */
public class ServiceLocator {

    public static <T> T getService(Class<T> serviceClass) {
        return null;
    }
}
