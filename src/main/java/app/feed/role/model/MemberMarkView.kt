package app.feed.role.model

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Path
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.bindImage
import app.image.request.ImageRequest2
import com.android.community.supreme.R.id
import com.android.community.supreme.business.ui.group.manage.MemberImageView
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.UserOuterClass
import com.lorrarex.android.community.supreme.R
import java.util.HashMap

@SuppressLint("ViewConstructor")
class MemberMarkView(
    private val imageViewParams: MemberMarkImageViewParams,
    private val tagViewParams: MemberMarkTagViewParams,
    context: Context,
) : FrameLayout(context) {
    private var viewCache: MutableMap<Int, View> = HashMap()
    var mRectF = imageViewParams.rectF
    var mCorner = imageViewParams.corner
    var mTagCorner = tagViewParams.corner
    
    init {
        inflate(context, R.layout.layout_member_avatar, this)
        val wh = imageViewParams.width
        val ivAvatar = findView(id.ivAvatar)
        val ivAvatarParams = ivAvatar.layoutParams
        // If the inflated avatar has no layout params, it gets new ones making it a square of
        // width by width; otherwise the existing ones are resized in place.
        if (ivAvatarParams == null) {
            val wrapRatioLp = ViewGroup.LayoutParams(wh, wh)
            findView(id.ivAvatar).layoutParams = wrapRatioLp
        } else {
            ivAvatarParams.width = wh
            ivAvatarParams.height = wh
        }
        val tvTag = findView(id.tvTag) as TextView
        val paint = tvTag.paint
        paint.isFakeBoldText = true
        tvTag.gravity = android.view.Gravity.CENTER
        
        val tvTagParams = tagViewParams.layoutParams
        // Any gravity set by the caller is replaced here.
        tvTagParams.gravity = android.view.Gravity.CENTER_HORIZONTAL
        tvTag.layoutParams =  tvTagParams
    }
    
    fun isLeader(member: UserOuterClass.ExtendedRoleUser): Boolean {
        return member.role == Common.RoleType.Leader
    }
    
    fun bindAvatar(member: UserOuterClass.ExtendedRoleUser) {
        val isLeader = isLeader(member)
        if (isLeader || member.userType == UserOuterClass.UserType.Robot) {
            // Leaders and bots get a rounded-rect clip on their avatar
            val view = findView(id.ivAvatar) as MemberImageView
            val rectF = this.mRectF
            val corner = mCorner
            val path = Path()
            // addRoundRect takes eight values, an x and y radius for each of the four corners, so
            // every corner gets the same corner value.
            val radii = FloatArray(8)
            for (i in 0..7) {
                radii[i] = corner
            }
            path.addRoundRect(rectF, radii, Path.Direction.CW)
            view.clipPath = path
            
        } else {
            (findView(id.ivAvatar) as MemberImageView).clipPath = null
        }
        val view = findView(id.ivAvatar) as MemberImageView
        view.bindImage(
                ImageRequest2(
                        url = member.avatar.url,
                        transformation = null
                )
        )
    }
    
    fun bindTag(member: UserOuterClass.ExtendedRoleUser) {
        val isLeader = isLeader(member)
        // A member who is both leader and Robot shows the leader tag, since isLeader is checked
        // first.
        if (isLeader || member.userType == UserOuterClass.UserType.Robot) {
            val view = findView(id.tvTag) as TextView
            if (isLeader) {
                view.text = "区长"
                
                val bgColor = Dimens.leaderColor
                val drawable = android.graphics.drawable.GradientDrawable().apply {
                    shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                    setColor(bgColor)
                    cornerRadius = mTagCorner
                }
                view.background = drawable
                view.setTextColor(context.resources.getColor(R.color.brand_1b4))
            } else {
                view.text = "Bot"
                
                val bgColor = Dimens.botColor
                val drawable = android.graphics.drawable.GradientDrawable().apply {
                    shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                    setColor(bgColor)
                    cornerRadius = mTagCorner
                }
                view.background = drawable
                view.setTextColor(context.resources.getColor(R.color.gray_3))
            }
            // The tag is set visible again because an earlier bind may have set it to GONE.
            view.visibility = View.VISIBLE
        } else {
            val view = findView(id.tvTag) as TextView
            // GONE rather than INVISIBLE, so the tag takes no layout space.
            view.visibility = GONE
        }
    }
    
    // Looks up a child view once and caches it by id
    fun findView(id: Int): View {
        var v: View? = viewCache[id]
        if (v == null) {
            v = findViewById(id)
            viewCache[id] = v
        }
        return v
    }
}
