package com.bytedance.ugc.ugcapi.business

/**
 * 商业列表滚动监听器
 */
interface IBusinessAllianceScrollListener {

}
