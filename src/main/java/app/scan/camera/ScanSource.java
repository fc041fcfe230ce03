package app.scan.camera;

/**
 * Where a decoded code came from: the live camera preview or a picture picked from the album.
 */
public enum ScanSource {
    CAMERA,
    ALBUM
}
