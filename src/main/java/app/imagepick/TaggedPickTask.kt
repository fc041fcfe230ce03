package app.imagepick

import app.garrora.track.StayTracker

/**
 * Adds no behaviour to StayTracker. The callbacks and tag are passed through unchanged.
 */
class TaggedPickTask(enterCallback: ((StayTracker.EnterEvent) -> Unit)?, exitCallback: ((StayTracker.ExitEvent) -> Unit)?, tag: String) : StayTracker(enterCallback, exitCallback, tag)
