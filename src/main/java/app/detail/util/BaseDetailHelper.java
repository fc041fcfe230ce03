/*
 * Empty abstract base type with no members or behavior.
 */
package app.detail.util;

public abstract class BaseDetailHelper {

}
