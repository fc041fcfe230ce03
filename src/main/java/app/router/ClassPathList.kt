/*
 * Pairs a class, passed to MetaClassWrapper, with a list of path strings.
 */
package app.router

import app.route.collector.MetaClassWrapper

class ClassPathList(metaClass:Class<*>, val pathList: List<String>) : MetaClassWrapper(metaClass) {

}
