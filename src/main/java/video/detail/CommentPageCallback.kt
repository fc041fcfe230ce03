package video.detail

// The comment page that a small-video detail opens is the detail host's CommentPageCallback.
typealias CommentPageCallback = app.detail.host.CommentPageCallback
