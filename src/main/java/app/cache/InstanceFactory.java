/*
 * Declares a generic factory that builds an instance for a given class.
 */
package app.cache;

public interface InstanceFactory<T> {

    T create(Class<T> clazz);

}
