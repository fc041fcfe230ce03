/*
 * Confirm button handler for the diversion popup dialog. It first runs the supplied two-argument
 * callback with the view and the media, ignoring its result, then adds click_type = confirm to the
 * given parameter map and reports a diversion_popup_click event with the media, the detail config
 * and the position.
 */
package app.detail.tiktok.view;

import android.content.DialogInterface;
import android.view.View;

import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.util.DetailEventUtil;

import java.util.HashMap;

import kotlin.jvm.functions.Function2;

import app.detail.control.DetailParams;

public final class DiversionConfirmClickListener implements DialogInterface.OnClickListener {
    public final Media media;

    public final DetailParams detailParams;

    public final HashMap hashMap;

    public final int position;

    public DiversionConfirmClickListener(Function2 callback, View view, Media media, HashMap params, DetailParams detailData, int position) {
        this.callback = callback;
        this.view = view;
        this.media = media;
        this.hashMap = params;
        this.detailParams = detailData;
        this.position = position;
    }

    public final Function2 callback;

    public final View view;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The callback runs before logging, so if it throws, no click event is reported.
        this.callback.invoke(view, media);
        hashMap.put("click_type", "confirm");
        DetailEventUtil.Companion.mocDiversionEvent(media, detailParams, position,
                "diversion_popup_click", hashMap);
    }
}
