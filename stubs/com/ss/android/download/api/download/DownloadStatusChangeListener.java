// Stand-in for the vendor's app download SDK: told when a bound download changes state.
package com.ss.android.download.api.download;

public interface DownloadStatusChangeListener {
}
