/*
 * Builds a vertical, horizontally centred group header. From top to bottom it holds an avatar, a
 * title, a creator line, a one-line description, a join button and an empty bottom spacer. Every
 * child is created and laid out in `init`. Callers fill the public avatar and text views
 * themselves. `bindGroup` then decides whether the join button shows and gives it a listener for
 * that group. `setProfileToggleListener` sends taps on the avatar and title to one shared
 * listener.
 */
package app.group.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.mission.cache.GroupMissionObserver
import com.android.community.supreme.base.SupremeApplication
import app.group.list.MixGroup
import com.android.community.supreme.business.ui.main.MainActivity
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.generated.Common
import com.lorrarex.android.community.supreme.R

class GroupSimpleInfoHeaderView(context: Context) : LinearLayout(context) {

  lateinit var groupAvatar: AsyncImageView
  lateinit var groupTitle: TextView
  lateinit var groupCreatorInfo: TextView
  lateinit var groupDesc: TextView
  private lateinit var joinButton: JoinButton

  init {
    orientation = VERTICAL

    groupAvatar = AsyncImageView(context).apply {
      scaleType = ImageView.ScaleType.CENTER_CROP
      setImageRadius(Dimens.imageRadius.toFloat())
      setPlaceHolderImage(R.drawable.group_placeholder_avatar)
    }
    // Height of the system status bar, 0 when it cannot be resolved
    val appContext = SupremeApplication.getAppContext()
    // Looks up the platform status bar dimen by name. An identifier of 0 means the resource was
    // not found, and any exception also gives 0, so in both cases the avatar margin just drops
    // this term.
    val statusBarHeight = try {
      val identifier = appContext.resources.getIdentifier("status_bar_height", "dimen", "android")
      if (identifier > 0) appContext.resources.getDimensionPixelSize(identifier) else 0
    } catch (e: Exception) {
      e.printStackTrace()
      0
    }
    var params = LinearLayout.LayoutParams(Dimens.avatarWidth, Dimens.avatarHeight).apply {
      gravity = Gravity.CENTER_HORIZONTAL
      // The status bar height pushes the avatar below the bar. For example, headerTop 100,
      // headerTopInset 20 and a 24 px status bar give a top margin of 104 px.
      topMargin = Dimens.headerTop - Dimens.headerTopInset + statusBarHeight
    }
    addView(groupAvatar, params)

    groupTitle = TextView(context).apply {
      isSingleLine = true
      ellipsize = TextUtils.TruncateAt.END
      textSize = 16f
      gravity = Gravity.CENTER_VERTICAL

      paint.isFakeBoldText = true
      setTextColor(Color.WHITE)
    }
    params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Dimens.titleHeight).apply {
      gravity = Gravity.CENTER_HORIZONTAL
      topMargin = Dimens.titleTopMargin
    }
    // The title is INVISIBLE rather than GONE, so it still takes its titleHeight row and the rows
    // below do not move when it is shown later.
    groupTitle.visibility = View.INVISIBLE
    addView(groupTitle, params)

    groupCreatorInfo = TextView(context).apply {
      textSize = 12f
      isSingleLine = true
      gravity = Gravity.CENTER_VERTICAL
      setTextColor(Dimens.subTextColor)
    }
    params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Dimens.subTextHeight).apply {
      gravity = Gravity.CENTER_HORIZONTAL
      topMargin = Dimens.creatorTopMargin
    }
    addView(groupCreatorInfo, params)

    groupDesc = TextView(context).apply {
      textSize = 12f
      maxLines = 1
      isSingleLine = true
      ellipsize = TextUtils.TruncateAt.END
      gravity = Gravity.CENTER_VERTICAL
      setTextColor(Dimens.subTextColor)
    }
    params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Dimens.subTextHeight).apply {
      gravity = Gravity.CENTER_HORIZONTAL
      // The description reuses the creator line's top margin and adds side margins, so long text
      // is cut with an ellipsis inside sideMargin on each side.
      topMargin = Dimens.creatorTopMargin
      leftMargin = Dimens.sideMargin
      rightMargin = Dimens.sideMargin
    }
    addView(groupDesc, params)

    joinButton = JoinButton(context)
    params = LinearLayout.LayoutParams(Dimens.joinButtonWidth, Dimens.joinButtonHeight).apply {
      topMargin = Dimens.joinButtonTopMargin
      gravity = Gravity.CENTER_HORIZONTAL
    }
    addView(joinButton, params)

    // This empty full-width view of sideMargin height adds space under the join button.
    addView(View(context), LinearLayout.LayoutParams.MATCH_PARENT, Dimens.sideMargin)
  }

  /**
   * Hit test in window coordinates with strict comparisons, so points on any edge count as
   * outside. For a 100x50 view at (10,20), x = 10 is false, x from 11 to 109 is true, and y from
   * 21 to 69 is true.
   */
  fun isPointInView(x: Int, y: Int, view: View): Boolean {
    val location = IntArray(2)
    view.getLocationInWindow(location)
    return (x > location[0] && x < location[0] + view.width &&
        y > location[1] && y < location[1] + view.height)
  }

  /**
   * The button is hidden for leaders and members, and also whenever this view sits in
   * MainActivity, whatever the role. Otherwise each bind sets a new listener, which replaces the
   * old one, so a recycled header never joins the previous group.
   */
  fun bindGroup(group: MixGroup, observerHelper: GroupMissionObserver?) {
    if (group.relationWithCurUser == Common.RoleType.Leader ||
        group.relationWithCurUser == Common.RoleType.Member ||
        context is MainActivity) {
      joinButton.visibility = View.GONE
    } else {
      joinButton.visibility = View.VISIBLE
      joinButton.setOnClickListener(JoinClickListener(joinButton, group, observerHelper))
    }
  }

  /**
   * Only the avatar and title get this listener; the creator, description and join rows are not
   * wired to it.
   */
  fun setProfileToggleListener(listener: View.OnClickListener) {
    groupAvatar.setOnClickListener(listener)
    groupTitle.setOnClickListener(listener)
  }
}
