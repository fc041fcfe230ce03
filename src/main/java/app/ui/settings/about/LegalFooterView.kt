/*
 * Builds a small, vertically stacked footer: a centred line of agreement hint text, then a centred
 * version line with a trailing icon. Both children are created in the constructor, the agreement
 * text first, so it sits above the version line. Afterwards, callers use showLink to turn parts of
 * the hint into links that open the matching agreement page.
 */
package app.ui.settings.about

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.setSubStringClickable
import app.info.AppInfoManager
import app.login.agreement.AgreementType
import router.NavigationHelper
import com.lorrarex.android.community.supreme.R

class LegalFooterView(context: Context) : LinearLayout(context) {

    /**
     * Assigned in init, so it is ready before any caller can reach showLink.
     */
    lateinit var argHint: TextView

    init {
        orientation = VERTICAL
        createAgreementText(context)
        createVersionText(context)
    }

    private fun createAgreementText(context: Context) {
        argHint = TextView(context).apply {
            textSize = 12f
            text = "查看 用户协议、隐私政策、应用权限说明、第三方SDK目录"
            gravity = Gravity.CENTER
            setTextColor(Dimens.footerTextColor)
        }
        addView(argHint, LayoutParams(
            WRAP_CONTENT,
            Dimens.footerTextHeight
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }

    private fun createVersionText(context: Context) {
        val versionText = TextView(context).apply {
            textSize = 12f
            // The version name is read once, at construction, and is not refreshed afterwards.
            text = "当前示例版本 v" + AppInfoManager.getInstance().versionName
            gravity = Gravity.CENTER
            compoundDrawablePadding = Dimens.smallSpacing
            setTextColor(Dimens.footerTextColor)
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_alpha, 0)
        }

        addView(versionText, LayoutParams(
            WRAP_CONTENT,
            Dimens.versionHeight
        ).apply {
            topMargin = Dimens.versionTopMargin
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }

    /**
     * text selects the part of the hint that is made clickable in the link colour; tapping it
     * opens the agreement for type and passes style along.
     */
    fun showLink(text: String, type: AgreementType, style: String) {
        argHint.setSubStringClickable(argHint, text, Dimens.linkColor, false) {
            NavigationHelper.openAgreement(context, type, true, style)
        }
    }

}
