package app.downloader.depend;

import android.net.Uri;

/** Makes the content URI a downloaded file is shared under (AppDownloadUtils.getUriForFile). */
public interface FileUriProvider {
    Uri getUriForFile(String authority, String filePath);
}
