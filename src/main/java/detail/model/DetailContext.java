/*
 * Empty class with only the implicit no-argument constructor.
 */
package detail.model;

public class DetailContext {

}
