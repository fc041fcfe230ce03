/*
 * Declares an abstract docker base whose context type is fixed to DockerContext.
 */
package app.docker.base

import com.ss.android.article.base.feature.feed.docker.DockerContext
import feed.docker.base.BaseDocker

abstract class DockerBaseCell(dockerContext: DockerContext) : BaseDocker<DockerContext>(dockerContext)
