package app.system.compat;

/**
 * What differs between Android versions for the push daemon; AppHelper picks one by SDK level.
 */
public interface ApiAdapter {
    void onDaemonDead();
}
