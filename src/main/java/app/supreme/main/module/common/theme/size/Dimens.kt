package app.supreme.main.module.common.theme.size

/** The app's dimension table (app.anim.config.Dimens), under the package the comment view blocks import. */
typealias Dimens = app.anim.config.Dimens
