/*
 * Each time it runs, it clears the editing flag of the fragment passed to its constructor and
 * touches nothing else.
 */
package app.imagepreview.edit;

public final class ResetRunnable implements Runnable {
    public final ImageEditPreviewFragment target;

    @Override
    public final void run() {
        this.target.editing = false;
    }

    public ResetRunnable(ImageEditPreviewFragment imageEditPreviewFragment) {
        this.target = imageEditPreviewFragment;
    }
}
