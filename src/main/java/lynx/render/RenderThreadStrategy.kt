package lynx.render

/**
 * Which threads a Lynx view renders on: everything on the UI thread, or layout and template work
 * moved off it.
 */
enum class RenderThreadStrategy {
    ALL_ON_UI,
    MOST_ON_TASM,
    PART_ON_LAYOUT,
    MULTI_THREADS,
}
