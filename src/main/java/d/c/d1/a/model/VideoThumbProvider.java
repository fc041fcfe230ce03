package d.c.d1.a.model;

import androidx.annotation.NonNull;

public interface VideoThumbProvider {

    /**
     * image url of thumb
     */
    @NonNull
    String getVideoThumbUrl();


}
