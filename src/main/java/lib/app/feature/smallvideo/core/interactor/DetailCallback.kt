package lib.app.feature.smallvideo.core.interactor

// The challenge event interactor of a detail page; EventInteractor keeps it as a Callback2.
typealias DetailCallback = app.detail.callback.Callback2
