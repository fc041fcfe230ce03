// Stand-in for the vendor downloader SDK's app downloader: holds the file provider authority.
package com.ss.android.socialbase.appdownloader;

public class AppDownloader {
    private static final AppDownloader INSTANCE = new AppDownloader();
    private String fileProviderAuthority;

    public static AppDownloader getInstance() {
        return INSTANCE;
    }

    public void setFileProviderAuthority(String authority) {
        fileProviderAuthority = authority;
    }

    public String getFileProviderAuthority() {
        return fileProviderAuthority;
    }
}
