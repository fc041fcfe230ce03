/*
 * Builds a settings row with a bold title on the left and a switch on the right, held apart by a
 * weighted empty view. The switch comes from SwitchView.SwitchBuilder. A ToggleStateListener bound
 * to this row is wrapped in an ItemActionClickListener and set as the click handler, then the
 * default state is applied, and only after that does build() produce the view kept in
 * switchButton. This is how taps on the switch reach params.callback. setState and setHint both
 * work on views created in init, and setHint adds its icon to leftContainer after the title.
 */
package app.ui.settings.row

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.ui.button.ItemActionClickListener
import app.ui.button.SwitchView
import com.lorrarex.android.community.supreme.R

/**
 * 带开关（Toggle）的设置项视图
 *
 * 布局结构：
 * ```
 * +---------------------------+
 * | 标题文字          [开关按钮] |
 * +---------------------------+
 * ```
 *
 * @param context 上下文
 * @param params 构建参数（标题 + 状态回调 + 是否需要加载动画 + 默认状态）
 */
class ToggleItemView(
    context: Context,
    val params: Params,
) : LinearLayout(context) {

    // =====================================================================
    // 视图引用
    // =====================================================================

    // 标题文字
    private lateinit var titleView: TextView

    // 开关按钮（使用 SwitchBuilder 构建）
    lateinit var switchButton: SwitchView

    // 左侧容器（用于包含标题和可选的提示按钮）
    private lateinit var leftContainer: LinearLayout

    // =====================================================================
    // 初始化
    // =====================================================================

    init {
        // 设置水平方向
        orientation = HORIZONTAL
        // 设置白色圆角矩形背景
        val radius = Dimens.cornerRadius.toFloat()
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            cornerRadius = radius
        }

        // 创建左侧容器
        // leftContainer 包含标题文字和可选的提示按钮（hint icon）
        leftContainer = LinearLayout(context).apply {
            orientation = HORIZONTAL
            // 添加到根布局，宽度自适应，高度占满
            this@ToggleItemView.addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        }

        // 创建标题文字
        titleView = TextView(context).apply {
            textSize = 14f
            text = params.title  // 从参数获取标题
            typeface = Typeface.DEFAULT_BOLD  // 加粗
            setTextColor(Color.BLACK)
            // 添加到左侧容器，垂直居中
            leftContainer.addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
                leftMargin = Dimens.margin
            })
        }

        // 创建中间弹性空白区域
        // 用空白 View 占满剩余空间，让开关按钮靠右
        addView(View(context), LayoutParams(0, 0).apply {
            weight = 1f  // 权重 1，占满所有剩余空间
        })

        // 创建开关按钮
        val builder = SwitchView.SwitchBuilder(context, params.needLoading)

        // 设置开关状态变化监听器
        // 当用户点击开关时，会触发 callback
        val listener = ToggleStateListener(this)
        // Passing this from init is fine for the listener, because params is a constructor
        // property and is already assigned before the init body runs.
        builder.switchView.setOnClickListener(ItemActionClickListener(builder, listener))

        // 设置初始状态
        builder.switchView.changeState(params.defaultState)

        // 构建开关视图
        switchButton = builder.build()

        // 添加到根布局，垂直居中
        addView(switchButton, LayoutParams(
            Dimens.switchWidth,
            Dimens.switchHeight
        ).apply {
            rightMargin = Dimens.margin
            gravity = Gravity.CENTER_VERTICAL
        })
    }

    // =====================================================================
    // 公开方法
    // =====================================================================

    /**
     * 设置开关状态，过渡状态按其目标状态处理
     */
    fun setState(state: SwitchView.SwitchState) {
        // Only ON or OFF ever reaches changeState. For example, OFF_TO_ON is set as ON and
        // ON_TO_OFF as OFF.
        when (state) {
            SwitchView.SwitchState.ON, SwitchView.SwitchState.OFF_TO_ON -> {
                switchButton.changeState(SwitchView.SwitchState.ON)
            }
            SwitchView.SwitchState.OFF, SwitchView.SwitchState.ON_TO_OFF -> {
                switchButton.changeState(SwitchView.SwitchState.OFF)
            }
        }
    }

    /**
     * 添加左侧提示按钮（可选）
     *
     * 在左侧容器添加一个提示图标，点击后执行回调
     *
     * @param callback 点击回调
     */
    fun setHint(callback: () -> Unit) {
        // Each call adds one more icon and never removes an earlier one. Icons stack after the
        // title in leftContainer, whose wrap-content width lets it grow to hold them.
        ImageView(context).apply {
            setImageResource(R.drawable.ic_hint)  // hint 图标
            scaleType = ImageView.ScaleType.CENTER_CROP
            setOnClickListener { callback() }
            // 添加到左侧容器，尺寸从 Dimens.hintIconSize 获取
            leftContainer.addView(this, LayoutParams(
                Dimens.hintIconSize,
                Dimens.hintIconSize
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                leftMargin = Dimens.spacing
            })
        }
    }

    // =====================================================================
    // 参数数据类
    // =====================================================================

    /**
     * 开关项参数
     *
     * @param title 标题文字
     * @param callback 状态变化回调
     * @param needLoading 开关切换时是否显示加载动画
     * @param defaultState 初始状态（默认 OFF）
     */
    data class Params(
        val title: String,
        val callback: (SwitchView.SwitchState) -> Unit,
        val needLoading: Boolean = false,
        val defaultState: SwitchView.SwitchState = SwitchView.SwitchState.OFF,
    )
}
