/*
 * Empty class with no fields or methods.
 */
package detail.model;

public class DetailFlag {

}
