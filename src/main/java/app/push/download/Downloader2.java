package app.push.download;

/** Downloads a url to a local file; true when the file was written. */
public interface Downloader2 {
    boolean download(String url, String targetPath);
}
