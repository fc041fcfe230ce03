/*
 * Holds the fixed list of three tabs, shared through the companion object, and decides which tab
 * the bar opens on.
 */
package app.ui.bottombar

import account.login.UserService
import app.cache.image.SharedPrefsKt

class BottomBarTabs {
  companion object {
    val tabs = arrayOf(
      TabModel("识区", "team"),
      TabModel("推荐", "feed"),
      TabModel("点亮", "mark")
    )

    fun logValueOf(tabName: String): String {
      return tabs.firstOrNull { it.tabName == tabName }?.logValue ?: ""
    }
  }

  private var selectedTab: String? = null

  /**
   * The result is computed once per instance and then cached. The saved tab name counts only when
   * it equals the first tab's name. The first tab is chosen if the guide tag is non-blank, or if
   * the saved name is the first tab and the related-group config value is above zero. Otherwise
   * the second tab is chosen. For example, a saved first tab with a blank tag and a config value
   * of 0 gives the second tab.
   */
  fun getSelectedTab(): String {
    if (this.selectedTab == null) {
      val selectRecommend = "推荐"
      val selectTeam = "识区"
      selectedTab = SharedPrefsKt.getStringWithDefault("last_select_tab_name", "")

      var hasRelatedGroup = false
      if (selectedTab == selectTeam) {
        val configStore = UserService.instance.session().configStore
        hasRelatedGroup = configStore.getLong("config_user_related_group_current", 0L) > 0L
      }

      val guideTag = UserService.instance.fastConfigManager().guideConfigTag

      selectedTab = if (guideTag.isBlank() && !hasRelatedGroup) {
        selectRecommend
      } else {
        selectTeam
      }
    }
    return selectedTab!!
  }

  fun getTabNames(): Array<String> {
    return tabs.map(TabModel::tabName).toTypedArray()
  }

  fun indexOfTab(tab: String): Int {
    // Returns -1 for an unknown name, and setIndex relies on this to ignore such names.
    return tabs.indexOfLast { it.tabName == tab }
  }
}
