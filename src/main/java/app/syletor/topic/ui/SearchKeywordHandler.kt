/*
 * Handles a submitted keyword: cancels the pending tips debounce, then shows a limit toast once
 * requestCount exceeds 300 or launches a topic search, and hides suggestions either way.
 */
package app.syletor.topic.ui

import androidx.lifecycle.lifecycleScope
import app.util2.showToast

class SearchKeywordHandler(private val receiver: SyleTorGraphPresenter) : (String) -> Unit {

    override operator fun invoke(keyword: String) {
        receiver.tipsPresenter.cancelDebounce()
        if (receiver.dataManager.requestCount > 300) {
            showToast("主题数量已达到上限，无法添加新主题")
        } else {
            receiver.lifecycleScope.launchWhenCreated { SearchTopicLoader(receiver, keyword).load() }
        }
        receiver.container.hideSearchSuggest()
    }

}
