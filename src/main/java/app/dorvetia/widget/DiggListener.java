/*
 * Declares hooks for performing a digg click and for showing its animation.
 */
package app.dorvetia.widget;

public interface DiggListener {

    void performDiggClick();

    void showDiggAnimation();

}
