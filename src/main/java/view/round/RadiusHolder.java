/*
 * Declares the single operation of accepting corner radii as a float array.
 */
package view.round;

import androidx.annotation.NonNull;

public interface RadiusHolder {
    void setRadius(@NonNull float[] radii);
}
