package app.system.compat;

/**
 * Set by a release that ships its native libraries elsewhere: loads one itself and answers
 * whether it did; otherwise System.loadLibrary is used.
 */
public interface ReleaseTypeInfo {
    boolean loadLibrary(String name);
}
