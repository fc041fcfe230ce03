package push.core.api;

/**
 * The push service that keeps the signed-in user's id in step with the push server.
 */
public interface AccountService {
}
