/*
 * Suspending save that passes the query result's local nodes to the data manager's topic update.
 */
package app.syletor.topic.ui

import app.topic.picker.model.LocalTopicNodeSet

class SaveTopicsCoroutine(private val presenter: SyleTorGraphPresenter, private val queryResult: LocalTopicNodeSet) {

    suspend fun save() {
        presenter.dataManager.updateTopics(queryResult.nodeLocals)
    }
}
