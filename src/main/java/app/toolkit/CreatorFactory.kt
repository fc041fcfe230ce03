package app.toolkit

/**
 * Marks the object that stands for a data type T where a creator of T is looked up (a
 * companion, a nested Creator object, or a singleton binder).
 */
interface CreatorFactory<T>
