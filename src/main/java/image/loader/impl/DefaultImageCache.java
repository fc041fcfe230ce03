/*
 * Final ImageCache whose five methods all have empty bodies, so loading, display, download and
 * trimming calls return at once with no effect, whatever the argument.
 */
package image.loader.impl;

import image.loader.ImageCache;
import image.loader.ImageSource;

public final class DefaultImageCache implements ImageCache {

    @Override
    public void loadBitmap(ImageSource source) {

    }

    @Override
    public void display(ImageSource source) {

    }

    @Override
    public void download(ImageSource source) {

    }

    @Override
    public void trimMemory(int level) {

    }

    @Override
    public void trimDisk(int level) {

    }
}
