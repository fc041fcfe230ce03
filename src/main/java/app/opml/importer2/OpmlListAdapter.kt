/*
 * Shows the outcome of importing sources as a RecyclerView list. Each ExtendStatusSourceType item
 * becomes a card with icon, name and a status label, and any other item becomes a HintView note.
 * The label reads the verify status first and the subscription status second. In add mode, binding
 * a ToVerify or subscribable row registers a plain copy of the source with the shared filter from
 * GroupGenerator, along with the hosting Activity's page info. Outside add mode, subscribable rows
 * take their label from addSourceResults.
 */
package app.opml.importer2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.anim.config.Dimens
import app.bot.lite.preview.GroupGenerator
import app.feed.preview.contract.SourceListManager
import app.router.PageInfoProvider
import app.subscribe.sourcetype.ExtendStatusSourceType
import app.subscribe.sourcetype.SourceType

import cn.lorrarex.android.toolkit.router.PageInfo

import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.common.widget.RoundRectLayout
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.SourceOuterClass
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.lorrarex.android.community.supreme.R

class OpmlListAdapter(
	private val appContext: Context,
	val opmlItems: List<SourceType>,
	val addSourceResults: List<Common.ChangeResult>,
	private val addMode: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	// Sources this adapter registered itself, so a rebind keeps their success label.
	private val addedSources = mutableSetOf<SourceOuterClass.ExtendStatusSource>()

	/**
	 * [androidx.recyclerview.widget.RecyclerView.Adapter.getItemViewType]
	 *
	 * @param position Position to query
	 * @return integer value identifying the type of the view needed to represent the item at
	 * `position`. Type codes need not be contiguous.
	 */
	override fun getItemViewType(position: Int): Int {
		// Type 1 marks a source card and 0 the note row; onCreateViewHolder and onBindViewHolder
		// branch on the same test.
		return if (opmlItems[position] is ExtendStatusSourceType) {
			1
		} else {
			//备注
			0
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// Both types use SourceHolder; for a HintView its lateinit views stay unassigned, so only
		// type-1 rows may touch them.
		return if (viewType == 1) {
			SourceHolder(LayoutInflater.from(appContext).inflate(R.layout.item_source, parent, false))
		} else {
			SourceHolder(HintView(appContext))
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val itemHolder = holder as SourceHolder
		val item = opmlItems[position]
		if (item is ExtendStatusSourceType) {
			val sourceListManager: SourceListManager = GroupGenerator.instance.sourceFilter
			itemHolder.sourceIcon.apply {
				setImageURI(item.source.icon.url)
			}
			itemHolder.sourceName.apply {
				text = item.source.name
			}
			itemHolder.subscribeResult.apply {
				// A ToVerify status takes priority over the subscription status; in add mode such
				// a source is registered once, guarded only by containsSource, not by
				// addedSources.
				if (item.source.verifyStatus == SourceOuterClass.VerifyStatus.ToVerify) {
					text = "审核中"
					setTextColor(Dimens.pendingColor)
					if (addMode && !sourceListManager.containsSource(item.source.id)) {
						//添加到源列表中渲染
						val source = toSource(item.source)
						// This context derives from appContext, and getActivityPageInfo requires
						// it to resolve to an Activity.
						sourceListManager.addSource(source, context.getActivityPageInfo())
					}
				} else {
					when (item.source.subscriptionStatus) {
						// Both statuses count as failures, and the same pair drives the note row's
						// failure clause.
						SourceOuterClass.SubscriptionStatus.UnknownStatus, SourceOuterClass.SubscriptionStatus.CannotSubscribed -> {
							val failedText = if (addMode) "添加失败" else "订阅失败"
							text = failedText
							setTextColor(Dimens.warningColor)
						}

						SourceOuterClass.SubscriptionStatus.CanSubscribed -> {
							if (addMode) {
								// If the id was registered before this adapter added it, the row
								// reads as already added and nothing is registered again.
								if (sourceListManager.containsSource(item.source.id) && item.source !in addedSources) {
									text = "已添加"
								} else {
									text = "添加成功"
									// Set.add returns false for a recorded source. Example: on the
									// first bind containsSource is false, add returns true and
									// addSource runs; on a rebind containsSource is true but the
									// source is in addedSources, so this branch runs again, add
									// returns false and nothing is registered.
									if (addedSources.add(item.source)) {
										//添加到源列表中渲染
										val source = toSource(item.source)
										sourceListManager.addSource(source, context.getActivityPageInfo())
									}
								}
								setTextColor(Color.BLACK)
							} else {
								// Only a SuccessResult with the same id sets the label. Without
								// one, the label is left empty.
								text = ""
								// The loop does not stop at a match; any SuccessResult with this
								// id sets the same label.
								for (it in addSourceResults) {
									if (it.id == item.source.id && it.resultType == Common.ResultType.SuccessResult) {
										text = "订阅成功"
										setTextColor(Color.BLACK)
									}
								}
							}

						}

						SourceOuterClass.SubscriptionStatus.Subscribed -> {
							text = if (addMode) "已添加" else "订阅成功"
							setTextColor(Color.BLACK)
						}

						else -> {

						}
					}
				}
			}
		} else {
			// The note text is rebuilt from the whole item list on each bind, not from the row's
			// own item.
			if (itemHolder.itemView is HintView) {
				//for 备注
				val existVerifying = opmlItems.any {
					(it as? ExtendStatusSourceType)?.source?.verifyStatus == SourceOuterClass.VerifyStatus.ToVerify
				}
				// True when any source item has UnknownStatus or CannotSubscribed, even if it is
				// also ToVerify.
				val failed = opmlItems.find {
					val detail = (it as? ExtendStatusSourceType)?.source
					val status = detail?.subscriptionStatus
					it is ExtendStatusSourceType && detail != null && status != null &&
						(status == SourceOuterClass.SubscriptionStatus.UnknownStatus || status == SourceOuterClass.SubscriptionStatus.CannotSubscribed)
				}.let {
					it != null
				}
				// The verifying clause comes first, with the failure clause appended when both
				// apply; with neither, the note is empty.
				if (existVerifying) {
					//	审核中＞订阅失败：未收录的订阅源需要等待审核，审核完成后会通知你
					(itemHolder.itemView as HintView).hintTextView.text = "备注：【审核中】未收录的订阅源需要等待审核，审核完成后会通知你" + if (failed) {
						"；【订阅失败】因国家法律法规限制访问，或违反平台规定的订阅源，不支持订阅"
					} else {
						""
					}
				} else {
					(itemHolder.itemView as HintView).hintTextView.text = if (failed) {
						"备注：【订阅失败】因国家法律法规限制访问，或违反平台规定的订阅源，不支持订阅"
					} else {
						""
					}
				}
			}
		}
	}

	override fun getItemCount(): Int = opmlItems.size

	/**
	 * One holder class serves both view types; the three lateinit views are assigned only for
	 * non-HintView roots.
	 */
	class SourceHolder(v: View) : RecyclerView.ViewHolder(v) {
		val rootView: View = v
		lateinit var sourceIcon: AsyncImageView
		lateinit var sourceName: TextView
		lateinit var subscribeResult: TextView

		init {
			if (v !is HintView) {
				v.findViewById<RoundRectLayout>(R.id.source_container).apply {
					setCornerRadius(Dimens.cornerRadius.toInt())
					setRoundMode(15)
					background = ColorDrawable(Color.WHITE)
				}

				sourceIcon = v.findViewById<AsyncImageView>(R.id.iv_source).apply {
					hierarchy.apply {
						// Icons are drawn as circles, center-cropped, with a placeholder until the
						// image loads.
						roundingParams = RoundingParams.asCircle()
						actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
						setPlaceholderImage(R.drawable.ic_placeholder)
					}
				}

				sourceName = v.findViewById(R.id.tv_source_name)
				subscribeResult = v.findViewById(R.id.tv_subscribe_result)
			}
		}
	}


}

// Copies the displayable fields of an extended source into a plain source.
private fun toSource(detail: SourceOuterClass.ExtendStatusSource): SourceOuterClass.Source =
	SourceOuterClass.Source.newBuilder().apply {
		// Only the listed fields are copied; the extended source's subscriptionStatus is not
		// carried into the plain Source.
		setId(detail.id)
		setName(detail.name)
		setIcon(detail.icon)
		setPlatform(detail.platform)
		setSourceType(detail.sourceType)
		addAllCategory(detail.categoryList)
		setLink(detail.link)
		setDesc(detail.desc)
		setColorScheme(detail.colorScheme)
		setVerifyStatus(detail.verifyStatus)
		setLastMonthUpdated(detail.lastMonthUpdated)
		setLastWeekUpdated(detail.lastWeekUpdated)
		setSubscribedCount(detail.subscribedCount)
		putAllLogPb(detail.logPbMap)
	}.build()

private fun Context.toActivity(): Activity? {
	var context = this
	// Only one wrapper layer is removed, and ContextThemeWrapper is skipped because an Activity is
	// one; deeper nesting yields null.
	if (context is ContextWrapper && context !is ContextThemeWrapper) {
		context = context.baseContext
	}
	return context as? Activity
}

private fun Context.getActivityPageInfo(): PageInfo {
	// Throws a NullPointerException when the context does not resolve to an Activity.
	val activity = toActivity()!!
	// An Activity that is not a PageInfoProvider gets a default PageInfo.
	return (activity as? PageInfoProvider)?.getPageInfo() ?: PageInfo()
}
