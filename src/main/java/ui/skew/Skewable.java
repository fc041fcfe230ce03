/*
 * Empty marker interface implemented by SkewLayout and SkewView.
 */
package ui.skew;

public interface Skewable {

}
