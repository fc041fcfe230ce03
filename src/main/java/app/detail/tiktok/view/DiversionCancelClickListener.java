/*
 * Cancel button handler for the diversion popup dialog: it adds click_type = cancel to the
 * parameter map it was given, then reports a diversion_popup_click event for the media, the detail
 * config and the list position.
 */
package app.detail.tiktok.view;

import android.content.DialogInterface;

import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.util.DetailEventUtil;

import java.util.HashMap;

import app.detail.control.DetailParams;

public final class DiversionCancelClickListener implements DialogInterface.OnClickListener {
    public final HashMap hashMap;
    public final Media media;
    public final DetailParams detailParams;
    public final int position;

    public DiversionCancelClickListener(HashMap params, Media media, DetailParams detailData, int position) {
        this.hashMap = params;
        this.media = media;
        this.detailParams = detailData;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        HashMap params = hashMap;
        // The caller's map is changed in place rather than copied, so the key remains in it after
        // the click.
        params.put("click_type", "cancel");
        DetailEventUtil.Companion.mocDiversionEvent(media, detailParams, position, "diversion_popup_click", params);
    }
}
