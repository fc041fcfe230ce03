/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package app.template.model;

public final class TemplateItem {
}
