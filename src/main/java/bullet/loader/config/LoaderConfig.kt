package bullet.loader.config

/** The resource loader's per-request config, under the package the Lynx component imports. */
typealias LoaderConfig = bullet.service.base.resourceloader.config.LoaderConfig
