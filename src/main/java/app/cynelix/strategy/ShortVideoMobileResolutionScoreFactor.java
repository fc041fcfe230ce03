/*
 * Mutable float score whose equality and hash follow the current value of the score.
 */
package app.cynelix.strategy;

import app.util2.StringLogUtils;

import com.bytedance.cynelix.annotation.CynelixFactor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CynelixFactor
public final class ShortVideoMobileResolutionScoreFactor {
    /**
     * Starts at 0.0f because no constructor sets it. It is public and writable, and equals and
     * hashCode read it, so assigning it changes the object's hash.
     */
    public float shortVideoMobileResScore;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Float.compare makes two NaN scores equal and keeps 0.0f apart from -0.0f.
        return (obj instanceof ShortVideoMobileResolutionScoreFactor) && Float.compare(this.shortVideoMobileResScore, ((ShortVideoMobileResolutionScoreFactor) obj).shortVideoMobileResScore) == 0;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(this.shortVideoMobileResScore);
    }

    @Override
    @NotNull
    public String toString() {
        return StringLogUtils.newBuilder("ShortVideoMobileResolutionScoreFactor(shortVideoMobileResScore=").append(this.shortVideoMobileResScore).append(")")
                .toString();
    }
}
