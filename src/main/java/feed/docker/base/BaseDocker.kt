/*
 * Holds the docker context passed at construction as a public field for subclasses.
 */
package feed.docker.base

import com.bytedance.android.feedayers.docker.IDockerContext

abstract class BaseDocker<C : IDockerContext>(dockerContext: C) {
    @JvmField
    val dockerContext: C

    init {
        this.dockerContext = dockerContext
    }
}
