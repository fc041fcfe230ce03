package app.preload

import com.ss.android.ugc.detail.detail.model.UrlInfo

import app.detail.control.DetailParams

// Load more is allowed only when the url asks for it, the page was not opened from search,
// and the detail type is 1, 20 or 21
fun isLoadMoreEligible(params: DetailParams?): Boolean {
    params ?: return false


    val urlInfo: UrlInfo = params?.urlInfo ?: return false
    if(urlInfo?.loadmore !=1) return false
    if("click_search"==urlInfo.enterFrom) return  false
    // Entries with enterDetailType 12 are also excluded.
    if(12==urlInfo?.enterDetailType) return false

    // A missing detailType becomes 0, which is never eligible.
    val detailType = params?.detailType?:0
    return (detailType==1) ||
            (detailType==20)||
            (detailType==21)

}
