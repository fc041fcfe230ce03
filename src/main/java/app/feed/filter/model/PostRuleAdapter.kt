/*
 * Binds a mixed list of rule beans to a RecyclerView, choosing one of four views per item from the
 * ordinal of the bean's type. onCreateViewHolder builds the view for that ordinal and wraps it in
 * a PlaceHolderViewHolder. onBindViewHolder then checks the view's class and casts the bean to the
 * matching subtype before filling it in. System rules become switch rows wired to the shared
 * RuleClickListener. Customized rules become a source summary, a flow of source chips and one text
 * tag per rule condition.
 */
package app.feed.filter.model

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.cache.image.ResourceUris
import app.ui.button.SwitchView
import app.ui.component.PlaceHolderViewHolder
import app.ui.source.rule.EmptyRuleView
import app.ui.source.rule.FilterRuleView
import app.ui.source.rule.RuleCategoryView
import app.ui.source.rule.RuleSummaryView
import app.ui.source.rule.RuleTagView
import app.ui.source.rule.SourceItemView
import app.ui.source.rule.UnfoldStateUpdater
import com.android.community.supreme.common.infrastruct.image.model.Image
import com.android.community.supreme.generated.Filter
import filter.model.CustomizeRuleBean
import filter.model.EmptyCustomizeRuleBean
import filter.model.RuleBean
import filter.model.RuleCategoryBean
import filter.model.SystemRuleBean

class PostRuleAdapter(dataList: MutableList<RuleBean>,
                      systemRuleClickListener: RuleClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Held by reference, not copied. Item count and every bind read it live, so any change to it
     * must be followed by the matching notify call to keep the RecyclerView in step.
     */
    var rules : MutableList<RuleBean> = dataList
    val listener = systemRuleClickListener

    override fun getItemCount(): Int {
        return rules.size
    }

    /**
     * The returned ordinal is matched against the literals 0 to 3 in onCreateViewHolder, so
     * reordering the type enum changes which view each bean gets; any other ordinal gets an empty
     * FrameLayout that no bind branch fills.
     */
    override fun getItemViewType(position: Int): Int {
        return rules[position].type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Cannot fail for holders made here, since onCreateViewHolder wraps every view in a
        // PlaceHolderViewHolder.
        holder as PlaceHolderViewHolder
        val ruleBean = rules[position]
        val view = holder.itemView

        // Each branch casts the bean to the subtype that belongs with the view, so a bean whose
        // type ordinal does not match its subtype throws ClassCastException.
        if (view  is RuleSummaryView) {
            val summary = (ruleBean as RuleCategoryBean).category
            val desc = ruleBean.desc

            with(view.titleTextView) {
                // A null category or description hides its line with GONE so it takes no space;
                // both branches set visibility, so a recycled view never keeps the previous item's
                // state.
                if (summary != null) {
                    text = summary
                    setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD))
                    visibility = View.VISIBLE
                }else{
                    visibility = View.GONE
                }
            }
            if (desc == null){
                view.descTextView.visibility = View.GONE
            }else{
                view.descTextView.text = desc
                view.descTextView.visibility = View.VISIBLE
            }
        }
        else if (view is FilterRuleView){
            val systemRuleBean = ruleBean as SystemRuleBean
            with(view){
                ruleTitle.text = systemRuleBean.systemRule.title
                // The view gets the shared listener and its own bean so a switch change can be
                // reported together with the matching system rule.
                callback = listener
                this.systemRuleBean = systemRuleBean
                // Only Enable turns the switch on; every other status, including unrecognized
                // ones, shows it off.
                if (systemRuleBean.systemRule.filterRuleStatus == Filter.FilterRuleStatus.Enable){
                    switchButton.changeState(SwitchView.SwitchState.ON)
                }else{
                    switchButton.changeState(SwitchView.SwitchState.OFF)
                }
            }
        }
        else if (view is RuleCategoryView){
            val customizeRuleBean = ruleBean as CustomizeRuleBean
            val sources = customizeRuleBean.filterRule.sourcesList
            val rules = customizeRuleBean.filterRule.filterMetasList
            // a single source with id 0 stands for all subscribed sources
            val isAllSource = sources.size == 1 && sources[0].id == 0L
            // Any expression text containing the substring "or" picks the any-condition wording;
            // otherwise the all-conditions wording is used.
            val ruleOr = customizeRuleBean.filterRule.expr.contains("or")

            val sourceContentView = (holder.itemView as RuleCategoryView)
            val sourceSize = sources.size
            //显示内容
            val formatRuleContent = StringBuilder()
            // With all sources, the condition wording is appended to the source line itself.
            // Otherwise the source line only states the source count, and the wording goes into
            // formatRuleContent for the separate rule line. Example: three sources and an or
            // expression give 以下3个订阅源 on one line and the any-condition sentence on the next.
            val formatSourceContent = StringBuilder().apply {
                if (isAllSource) {
                    append("所有订阅源,")
                    if (ruleOr) {
                        append("符合以下任一条件的内容，才会由Bot发布到识区中")
                    } else {
                        append("符合以下所有条件的内容,才会由Bot发布到识区中")
                    }
                } else {
                    append("以下${sourceSize}个订阅源")
                    if (ruleOr) {
                        formatRuleContent.append("符合以下任一条件的内容，才会由Bot发布到识区中")
                    } else {
                        formatRuleContent.append("符合以下所有条件的内容,才会由Bot发布到识区中")
                    }
                }
            }.toString()
            val lines = mutableListOf(formatSourceContent, formatRuleContent.toString())
            // In the all-sources case lines[1] is empty, and both the chip flow and the rule line
            // are hidden.
            if (isAllSource) {
                sourceContentView.filterSource.text = lines[0]
                sourceContentView.sourceFlowLayoutContainer.visibility = View.GONE
                sourceContentView.filterRule.visibility = View.GONE
            } else {
                sourceContentView.sourceFlowLayoutContainer.visibility = View.VISIBLE
                sourceContentView.filterRule.visibility = View.VISIBLE
                sourceContentView.filterSource.text = lines[0]
                sourceContentView.filterRule.text = lines[1]

            }
            //添加数据源
            sourceContentView.sourceFlowLayout.removeAllViews()
            // The flow was cleared just above so a recycled view does not keep an earlier item's
            // chips; chips are added only when specific sources are listed.
            if (!isAllSource && sources.isNotEmpty()) {
                sources.forEach { 
                    sourceContentView.sourceFlowLayout.addView(
                        SourceItemView(context = sourceContentView.context, source = it),
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Dimens.sourceItemHeight
                        )
                    )
                }
                // post queues the updater on the view's message queue, so it runs after this bind
                // returns, with all chips already added.
                sourceContentView.sourceFlowLayout.post(UnfoldStateUpdater(sourceContentView))
            }
            //add Rule 
            val contentView = (holder.itemView as RuleCategoryView)
            // Cleared for the same recycling reason as the source flow.
            contentView.ruleContainer.removeAllViews()
            // Only the first tag gets a zero top margin. The flag is flipped inside the
            // layout-params block, so each later tag gets Dimens.tagTopMargin.
            var dropTopMargin = true
            // Each condition becomes one tag text: target, then operator, then quoted values
            // joined by 或 for Contain or 和 for ContainAll. Example: Title, Contain, values a and b
            // give 标题包含"a"或"b".
            rules.forEach { ruleMeta ->
                val builder = StringBuilder()
                // Stays UNRECOGNIZED for any operator other than Contain and ContainAll; in that
                // case no joining word is placed between values.
                var ruleOperator : Filter.Operator = Filter.Operator.UNRECOGNIZED
                // Set for Genre and TopicTarget, whose values are numbers shown by a name rather
                // than as quoted raw text.
                var isOptions = false
                when(ruleMeta.target){
                    Filter.Target.UnknownTarget -> builder.append("")
                    Filter.Target.Title -> builder.append("标题")
                    Filter.Target.Content ->
                        builder.append("正文")
                    Filter.Target.TitleOrContent -> {
                        builder.append("标题或正文")
                    }
                    Filter.Target.TitleAndContent ->
                        builder.apply { append("标题和正文") }
                    Filter.Target.Genre -> {
                        isOptions = true
                        builder.append("体裁")
                    }

                    Filter.Target.TopicTarget -> {
                        isOptions = true
                        builder.append("主题")
                    }

                    else -> {}
                }

                when(ruleMeta.operator){
                    Filter.Operator.UnknownOperator -> builder.append("")
                    Filter.Operator.Contain -> {
                        builder.append("包含")
                        ruleOperator = Filter.Operator.Contain
                    }
                    Filter.Operator.NotContain -> builder.append("不包含")
                    Filter.Operator.ContainAll-> {
                        ruleOperator = Filter.Operator.ContainAll
                        builder.append("包含")
                    }
                    else -> {}
                }
                ruleMeta.valsList.forEachIndexed { index, s ->
                    if (isOptions){
                        // toInt throws NumberFormatException on a non-numeric value. A number
                        // matching none of the five genres adds no name, but the joining word is
                        // still added.
                        when(s.toInt()){
                            Filter.GenreType.Article.number -> builder.append("\"文章\"")
                            Filter.GenreType.ShortContent.number -> builder.append("\"短内容\"")
                            Filter.GenreType.QuestionAnswer.number -> builder.append("\"问答\"")
                            Filter.GenreType.Video.number -> builder.append("\"视频\"")
                            Filter.GenreType.Audio.number -> builder.append("\"音频\"")
                        }
                    }
                    else{
                        builder.append(buildString {
                            append('"')
                            append(ruleMeta.getVals(index))
                            append('"')
                        })
                    }
                    // The index check keeps a joining word off the last value.
                    if (ruleOperator == Filter.Operator.Contain && index != ruleMeta.valsList.size - 1){
                        builder.append("或")
                    }
                    if (ruleOperator == Filter.Operator.ContainAll && index != ruleMeta.valsList.size - 1){
                        builder.append("和")
                    }
                }
                // Topic names are appended after the values, each in double quotes, using the same
                // joining rule.
                ruleMeta.topicsList.forEachIndexed(){ index, topic ->
                    builder.append("\"" + topic.topicName + "\"")
                    if (ruleOperator == Filter.Operator.Contain && index != ruleMeta.topicsList.size - 1){
                        builder.append("或")
                    }else if (ruleOperator == Filter.Operator.ContainAll && index != ruleMeta.topicsList.size - 1){
                        builder.append("和")
                    }
                }
                val tagView = RuleTagView(contentView.context, builder.toString())
                contentView.ruleContainer.addView(tagView,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = if (dropTopMargin) {
                            dropTopMargin = false
                            0
                        }else{
                            Dimens.tagTopMargin
                        }
                    }
                )
            }
        }
        else if (view is EmptyRuleView) {
            // The empty-state bean supplies both the image resource, turned into a resource URI,
            // and the message text.
            val bean = ruleBean as EmptyCustomizeRuleBean
            view.emptyImage.setImage(Image(ResourceUris.toResourceUri(bean.resource).toString(), 0))
            view.emptyMessage.text = bean.message
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecyclerView.ViewHolder {
        // Every view takes the parent's full width. Only the system-rule row has a fixed height,
        // Dimens.filterRuleHeight; the others wrap their content.
        val itemView = when(viewType) {
            0 -> {
                RuleSummaryView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            1 -> {
                FilterRuleView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Dimens.filterRuleHeight
                    )
                }
            }
            2 -> {
                RuleCategoryView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                }
            }
            3 -> {
                EmptyRuleView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            else -> {
                // Fallback for unknown view types. No layout params are set here, and no bind
                // branch matches it.
                FrameLayout(parent.context)
            }
        }

        return PlaceHolderViewHolder(itemView)
    }

    /**
     * Handed to each FilterRuleView as its callback during bind; onRuleSwitched receives the
     * system rule the switch belongs to.
     */
    interface RuleClickListener {
        fun onRuleSwitched(
            switchView: SwitchView,
            state: SwitchView.SwitchState,
            rule: Filter.SystemFilterRule
        )

        fun onRuleLinkClicked(
            link: String
        )

    }


}
