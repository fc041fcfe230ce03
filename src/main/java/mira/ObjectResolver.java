package mira;

public interface ObjectResolver {
    /**
     * Looks up an object by plugin and method name.
     */
    Object resolve(String plugin, String method);
}
