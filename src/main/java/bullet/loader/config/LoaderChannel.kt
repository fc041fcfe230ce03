package bullet.loader.config

/** Where a resource loader looks for a template: the Gecko offline package, the bundled assets, or the CDN. */
enum class LoaderChannel {
    GECKO,
    BUILTIN,
    CDN,
}
