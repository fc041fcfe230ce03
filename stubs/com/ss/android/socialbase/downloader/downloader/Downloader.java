// Stand-in for the vendor's downloader SDK (socialbase downloader): the downloader's entry point, here
// only the per-download file-URI provider (none is registered).
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import app.downloader.depend.FileUriProvider;

public class Downloader {
    private static volatile Downloader instance;

    public static Downloader getInstance(Context context) {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    instance = new Downloader();
                }
            }
        }
        return instance;
    }

    /** The provider that makes content URIs for this download's file, or null. */
    public FileUriProvider getDownloadFileUriProvider(int downloadId) {
        return null;
    }
}
