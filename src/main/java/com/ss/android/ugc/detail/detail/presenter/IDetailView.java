package com.ss.android.ugc.detail.detail.presenter;

import com.ss.android.ugc.detail.detail.model.Media;

/**
 * Receives the result of a detail query made by DetailPresenter: the media, or the failure.
 */
public interface IDetailView {
    void onQueryDetailSuccess(Media media);

    void onQueryDetailFailed(Exception e);
}
