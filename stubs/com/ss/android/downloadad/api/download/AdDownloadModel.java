// Stand-in for the vendor download SDK's download model: the ad builds one for the downloader.
package com.ss.android.downloadad.api.download;

public interface AdDownloadModel {
}
