package account.login;

/**
 * used to mark interface, no concrete meaning to be.
 */
public interface Marker {
}
