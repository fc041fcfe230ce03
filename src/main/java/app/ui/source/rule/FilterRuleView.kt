/*
 * Builds a horizontal white rounded row for one system filter rule: a bold title, a hint icon, and
 * a switch in a weighted column that takes the remaining width. Hint taps and switch changes go
 * through RuleHintClickListener and RuleSwitchListener. Both read this view's systemRuleBean and
 * forward to callback, and do nothing while callback is null. systemRuleBean starts as a bean
 * around an empty default rule, and the title has no text, until a caller sets them.
 */
package app.ui.source.rule

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.feed.filter.model.PostRuleAdapter
import app.ui.button.ItemActionClickListener
import app.ui.button.SwitchView
import com.android.community.supreme.generated.Filter
import com.lorrarex.android.community.supreme.R
import filter.model.SystemRuleBean

class FilterRuleView(context : Context) : LinearLayout(context) {

    lateinit var switchButton : SwitchView
    lateinit var ruleTitle : TextView
    var systemRuleBean : SystemRuleBean
    var callback: PostRuleAdapter.RuleClickListener? = null

    init {
        val systemFilterRule : Filter.SystemFilterRule = Filter.SystemFilterRule.newBuilder().build()
        systemRuleBean  = SystemRuleBean(systemFilterRule)

        orientation = HORIZONTAL
        val radius : Int = Dimens.iconRadius
        this.background = GradientDrawable().apply {
            setShape(GradientDrawable.RECTANGLE)
            setColor(Color.WHITE)
            setCornerRadius(radius.toFloat())
        }

        //title
        ruleTitle = TextView(context).apply {
            // This overload takes scaled sp units, unlike the pixel sizes in Dimens used for
            // layout.
            setTextSize(14f)
            setTextColor(Color.BLACK)
            typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
        }
        val titleParams : LayoutParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                .apply {
                    gravity = Gravity.CENTER_VERTICAL
                    leftMargin = Dimens.spacing
                }
        addView(ruleTitle, titleParams)
        //hint
        val hintView = ImageView(context).apply {
            setImageResource(R.drawable.ic_hint)
            scaleType = ImageView.ScaleType.CENTER_CROP
            setOnClickListener(RuleHintClickListener(this@FilterRuleView))
        }
        val hintSize : Int = Dimens.hintSize
        val hintParams : LayoutParams =
            LayoutParams(hintSize, hintSize).apply {
                gravity = Gravity.CENTER_VERTICAL
                // Dimens.cornerRadius is reused here as the gap between the title and the hint
                // icon.
                leftMargin = Dimens.cornerRadius.toInt()
            }
        addView(hintView, hintParams)
        //switch
        val weightLayout : LinearLayout = createWeightLayout()
        val switchBuilder : SwitchView.SwitchBuilder = SwitchView.SwitchBuilder(context)
        // The click listener is wired through the builder before build() produces switchButton.
        addSwitchListener(switchBuilder)
        switchButton = switchBuilder.build()
        val switchButtonParams : LayoutParams = LayoutParams(Dimens.switchWidth,
                                            Dimens.switchHeight).apply {
            // Inside the vertical column, RIGHT gravity pushes the switch to the row's right edge.
            gravity = Gravity.RIGHT
            rightMargin = Dimens.spacing
        }
        weightLayout.addView(switchButton, switchButtonParams)

        val weightLayoutParams : LayoutParams =
            LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
                weight = 1.0f
            }
        addView(weightLayout, weightLayoutParams)
    }

    private fun addSwitchListener(builder: SwitchView.SwitchBuilder) {
        val listener = RuleSwitchListener(this)
        builder.switchView.setOnClickListener(ItemActionClickListener(builder, listener))
    }

    private fun createWeightLayout() : LinearLayout {
        return LinearLayout(context).apply {
            orientation = VERTICAL
        }
    }
}
