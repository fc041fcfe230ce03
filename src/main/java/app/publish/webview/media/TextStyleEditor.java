/*
 * Extends StyleProviderHolder with binding an UploadedImage, looking up an integer index by name
 * and setting that index.
 */
package app.publish.webview.media;

import app.publish.result2.UploadedImage;
import app.publish.webdraft.StyleProviderHolder;

import org.jetbrains.annotations.NotNull;

public interface TextStyleEditor extends StyleProviderHolder {
    void bindData(@NotNull UploadedImage data);

    int lookupIndex(@NotNull String name);

    void setIndex(int index);
}
