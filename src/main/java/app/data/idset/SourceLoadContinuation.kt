package app.data.idset

import account.login.UserService

suspend fun GroupSourceFragment.loadSourceList() {
    sourceListModel.stateFlow.collect { sourceList ->
        currentState = sourceList
        val uid = UserService.instance.currentUserUid
        // Only a logged-in creator of the list may edit it
        editMode = sourceList.creator.uid == uid && uid > 0L
        sourceList.info.sourceCount.apply {
            sourceCount = this
        }
        // State, edit mode and count are all assigned before the title is refreshed.
        updateTitle()
    }
}
