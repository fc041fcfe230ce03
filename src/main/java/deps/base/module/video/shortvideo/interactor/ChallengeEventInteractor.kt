package deps.base.module.video.shortvideo.interactor

// The same interactor as lib.app.feature.smallvideo.core.interactor.DetailCallback.
typealias ChallengeEventInteractor = app.detail.callback.Callback2
