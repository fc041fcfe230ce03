package image.loader;

/**
 * Entry points for loading, showing and downloading images from an ImageSource, plus memory and
 * disk trimming.
 */
public interface ImageManager {

    /**
     * 获取图片
     *
     * @param source image source
     */
    void loadBitmap(ImageSource source);

    /**
     * 获取图片
     *
     * @param source image source
     */
    void display(ImageSource source);

    /**
     * 下载图片
     *
     * @param source image source
     */
    void download(ImageSource source);

    /**
     * @param level memory trim level
     */
    void trimMemory(int level);

    /**
     * @param level disk trim level
     */
    void trimDisk(int level);
}
