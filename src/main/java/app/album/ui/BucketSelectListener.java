/*
 * Callback that receives the id and the non-null name of a chosen bucket.
 */
package app.album.ui;

import org.jetbrains.annotations.NotNull;

public interface BucketSelectListener {
    void onBucketSelected(int bucketId, @NotNull String bucketName);
}
