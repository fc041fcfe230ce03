package app.util3;

/**
 * Tells whether a component class (activity, receiver, provider) is one of the host app's own:
 * those load from the host class loader and are left alone by the plugin hooks.
 */
public final class ComponentFilter {
    private ComponentFilter() {}

    public static boolean classExists(String className) {
        if (className == null) return false;
        try {
            Class.forName(className, false, ComponentFilter.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    public static boolean matches(String className) {
        return classExists(className);
    }

    public static boolean isProtected(String className) {
        return classExists(className);
    }
}
