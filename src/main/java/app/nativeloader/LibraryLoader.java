/*
 * Loads a library identified by its name.
 */
package app.nativeloader;

/**
 * 通用库加载接口
 */
public interface LibraryLoader {

    void loadLibrary(String name);
}
