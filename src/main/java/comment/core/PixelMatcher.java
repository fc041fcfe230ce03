/*
 * Single-method interface that tests whether a pixel size matches.
 */
package comment.core;

import androidx.annotation.Px;

public interface PixelMatcher {

    boolean matchesPixelSize(@Px int px);
}
