package core.base.app.info

/** The app's version facts, under the package these callers import. */
typealias AppInfoManager = app.info.AppInfoManager
