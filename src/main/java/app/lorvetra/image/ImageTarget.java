/*
 * Contract for views that show an image loaded from a URL string.
 */
package app.lorvetra.image;

import android.view.View;

public interface ImageTarget {
    View getImageView();

    void setImageUrl(String imageUrl);
}
