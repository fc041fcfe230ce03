/*
 * Declares a callback interface with no methods, which is passed to CategoryLoadConfig's
 * constructor.
 */
package app.category.model;

public interface CategoryCallback {
}
