/*
 * Hosts a video inside a skewable layout. The constructor inflates a layout that holds a cover
 * frame and a player container, then creates a BaseLayout and a NoOpViewWrapper. Callers supply a
 * VideoController and JSON video data. A script-callable volume setter forwards to the controller
 * when one has been set.
 */
package app.video;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ss.android.lorvetra.R;
import com.ss.android.lorvetra.message.js.JavascriptMethod;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

import app.player.views.NoOpViewWrapper;
import app.player.views.ViewWrapper;
import layout.style.BaseLayout;
import ui.skew.SkewLayout;

public class VideoView2 extends SkewLayout implements VideoElement {

  public ViewGroup coverLayout;
  public ViewGroup containerLayout;
  public ViewGroup auxContainer;
  public VideoController controller;
  public JSONObject videoData;
  public VideoViewProvider viewProvider;

  public BaseLayout player;

  public VideoView2(@NonNull Context context) {
    super(context, null, 0);
    new DecimalFormat("0.0000");
    new HashMap<>();
    // Inflation must run before the findViewById calls, because both frames come from this layout.
    ViewGroup.inflate(context, R.layout.layout_lorvetra_video_view, this);
    coverLayout = findViewById(R.id.video_cover_fl);
    containerLayout = findViewById(R.id.video_container_fl);
    player = new BaseLayout(getContext());
    viewHelper = new NoOpViewWrapper(this);
  }

  public void setPlayMode(int mode) {

  }

  public ViewGroup getVideoCoverLayout() {
    return this.coverLayout;
  }

  public ViewWrapper getViewJsImpl() {
    return this.getNoOpViewJsImpl();
  }

  public void setVideoController(VideoController callback) {
    this.controller = callback;
  }

  public void setVideoData(JSONObject data) {
    this.videoData = data;
  }

  @JavascriptMethod
  public void setVolume(double value) {
    if (this.controller != null) {
      // Narrows the script's double to a float; with no controller set, the call does nothing.
      this.controller.setVolume((float) value);
    }
  }

  public NoOpViewWrapper getNoOpViewJsImpl() {
    // The cast holds because the constructor assigns a NoOpViewWrapper to viewHelper; assigning
    // any other type there would make this throw ClassCastException.
    return (NoOpViewWrapper) this.viewHelper;
  }
}
