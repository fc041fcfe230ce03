/*
 * Declares a callback interface that has no methods.
 */
package treeimpl;

public interface NodeCallback {

}
