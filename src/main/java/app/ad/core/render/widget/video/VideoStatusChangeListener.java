package app.ad.core.render.widget.video;

/**
 * Receives a video view's play-state changes; the view keeps it as its controller callback.
 */
public interface VideoStatusChangeListener {
}
