package app.tiktok.presenter

import app.feed.callback.CellFooterListener
import com.ss.android.ugc.detail.detail.ui.TikTokParams

/**
 * The footer callback a collection detail page (music collection, detail type 23) hands to the
 * plugin service's local load: the locally stored videos are transferred into the page's params.
 */
class CollectionCallbackWrapper(@JvmField val detailParams: TikTokParams) : CellFooterListener
