package lib.app.feature.smallvideo.core.helper

// The small-video event helper that ISmallVideoMainDepend hands out is the media event listener.
typealias MpEventHelper = app.preload.MediaListener
