/*
 * Builds a centred profile header: a circular avatar, the user name below it and an edit-profile
 * button below that. The views are created empty in the constructor and filled later through
 * setAvatar and setUserName. The button navigates to the user-info editing route when tapped.
 */
package app.ui.settings.about

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.setNoDoubleClickListener
import router.NavigationHelper
import app.ui.button.RoundedLabel
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.facebook.drawee.generic.RoundingParams
import com.lorrarex.android.community.supreme.R

class UserProfileHeaderView(context: Context) : LinearLayout(context) {

    private lateinit var userAvatar: AsyncImageView
    private lateinit var userName: TextView
    private lateinit var editBtn: RoundedLabel

    init {
        orientation = VERTICAL
        createAvatarView(context)
        createNameView(context)
        createEditButton(context)
    }

    private fun createAvatarView(context: Context) {
        userAvatar = AsyncImageView(context).apply {
            // The image hierarchy rounds the avatar into a circle, and the placeholder drawable is
            // set here.
            hierarchy.roundingParams = RoundingParams().setRoundAsCircle(true)
            setPlaceHolderImage(R.drawable.avatar_placeholder)
        }
        // A square avatarSize box keeps the circle crop round.
        addView(userAvatar, LayoutParams(Dimens.avatarSize, Dimens.avatarSize).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }

    private fun createNameView(context: Context) {
        userName = TextView(context).apply {
            setTextColor(Color.BLACK)
            textSize = 18f
        }
        addView(userName, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            // Fixed margins space the three views: nameTopMargin above the name and defaultMargin
            // above the button.
            topMargin = Dimens.nameTopMargin
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }

    private fun createEditButton(context: Context) {
        editBtn = RoundedLabel(context).apply {
            background = GradientDrawable().apply {
                setShape(GradientDrawable.RECTANGLE)
                setColor(Dimens.editButtonColor)
                setCornerRadius(Dimens.editButtonRadius)
            }
            text = "编辑资料"
            setTextColor(Dimens.editButtonTextColor)
            textSize = 14f
            // The route is opened with an empty extra string and null, the same pattern the notice
            // row uses.
            setNoDoubleClickListener(false) {
                NavigationHelper.createRequest(context, "user/edit_user_info", "").open(null)
            }
        }
        addView(editBtn, LayoutParams(Dimens.editButtonWidth, Dimens.editButtonHeight).apply {
            topMargin = Dimens.defaultMargin
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }

    fun setAvatar(url: String) {
        // The URL string is handed straight to the image view; nothing checks it here.
        userAvatar.setImageURI(url)
    }

    fun setUserName(name: String) {
        userName.text = name
    }

}
