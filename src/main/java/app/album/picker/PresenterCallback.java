/*
 * Holds the media chooser fragment as an AlbumGridAdapter.LoadStatsHolder, adding no methods of
 * its own.
 */
package app.album.picker;

public final class PresenterCallback implements AlbumGridAdapter.LoadStatsHolder {
   public final MediaChooserFragment presenter;

   public PresenterCallback(MediaChooserFragment presenter) {
      this.presenter = presenter;
   }
}
