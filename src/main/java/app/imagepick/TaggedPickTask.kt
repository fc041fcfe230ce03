/*
 * Subclasses StayTracker unchanged and passes the enter callback, exit callback and tag straight
 * through.
 */
package app.imagepick

import app.garrora.track.StayTracker

class TaggedPickTask(enterCallback: ((StayTracker.EnterParam) -> Unit)?, exitCallback: ((StayTracker.ExitParam) -> Unit)?, tag: String) : StayTracker(enterCallback, exitCallback, tag)
