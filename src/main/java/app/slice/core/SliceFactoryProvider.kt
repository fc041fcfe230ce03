package app.slice.core

/** A context (an activity or fragment host) that hands its slice groups a shared SliceFactory. */
interface SliceFactoryProvider {
    val sliceFactory: SliceFactory?
}
