package com.bytedance.ugc.utility.image;

/**
 * Compression of a publish image; a strategy reports its steps to a CompressCallback.
 */
public class ImageCompressStrategyFactory {

    public interface CompressCallback {
        void onSourceSize(int width, int height);

        void onTargetSize(int width, int height);

        void onQualitySelected(int quality);

        /**
         * directCopy is true when the source was copied as is instead of re-encoded.
         */
        void onCompressFinished(boolean directCopy);
    }
}
