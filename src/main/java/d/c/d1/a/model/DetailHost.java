/*
 * Contract for a detail page host. It exposes its media, ids, controller, presenter and content
 * view, takes a listener, and receives touch dispatch and visibility changes, with flags for
 * having left the page or switched.
 */
package d.c.d1.a.model;

import android.view.MotionEvent;
import android.view.View;

import app.detail.control.DetailParams;

import com.ss.android.ugc.detail.detail.model.Media;

import app.detail.host.DetailFragmentHost;
import video.player.FragmentType;

public interface DetailHost {

    long getMediaId();

    DetailParams getDetailController();

    FragmentType getDetailPresenter();

    Media getMedia();

    void setDetailListener(DetailFragmentHost listener);

    View getContentView();

    boolean dispatchTouchEvent(MotionEvent event);

    void updateVisibility(boolean isLeaved, boolean isSwitch);

    long getGroupId2();
}
