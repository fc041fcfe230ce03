/*
 * Commands for a video player: play, pause, resume, replay, stop, release, seek, source URL, mute,
 * volume and looping.
 */
package app.video;

public interface VideoController {
  void play();

  void pause();

  void resume();

  void release();

  void replay();

  void stop();

  void setVideoUrl(String url);

  void seekTo(long position);

  void setMuted(boolean muted);

  void setVolume(float volume);

  void setLooping(boolean looping);
}
