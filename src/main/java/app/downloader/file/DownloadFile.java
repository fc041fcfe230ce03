package app.downloader.file;

import android.text.TextUtils;

import java.io.File;

/**
 * The file a download is saved to: name inside the save directory. With createDirs the directory
 * is made when missing; with mustExist the file is null unless the directory is there.
 */
public class DownloadFile {
    private final File file;

    public DownloadFile(String savePath, String name, boolean createDirs, boolean mustExist) {
        File result = null;
        if (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(name)) {
            File dir = new File(savePath);
            if (createDirs && !dir.exists()) {
                dir.mkdirs();
            }
            if (!mustExist || dir.isDirectory()) {
                result = new File(dir, name);
            }
        }
        this.file = result;
    }

    /** The file, or null when the path or name is empty (or the directory is missing). */
    public File getFile() {
        return file;
    }
}
