package app.ugc.video.components.tiktok.settings

// The small-video settings holder, one object under both names.
typealias SmallVideoSettings = app.settings.SmallVideoSettings
