package video.player

// The fragment that hosts the small-video detail pager is the detail host's DetailFragmentHost.
typealias DetailFragmentHost = app.detail.host.DetailFragmentHost
