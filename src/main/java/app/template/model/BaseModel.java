/*
 * Declares a public class with no fields or methods of its own.
 */
package app.template.model;

public class BaseModel {
}
