/*
 * Service interface exposing network status, a history-search experiment switch, history item show
 * and click reporting with a high-ctr check, and add and remove of network-recovery listeners.
 */
package com.android.bytedance.search.hostapi

import com.bytedance.news.common.service.manager.IService

interface CynelixApi : IService {
    val netType: Int
    fun isWeakNet(): Int
    fun isEnableHistoryExperiment(): Boolean
    fun registerNetRecoverListener(networkRecoverListener: NetworkRecoverListener)

    /**
     * 是否是高ctr
     */
    fun isHighCtr(position:Int,isFrequentWord:Boolean): Boolean
    fun onHistorySearchItemClick(position:Int, isFrequentWord:Boolean)
    fun onHistorySearchItemShow(position:Int,isFrequentWord:Boolean)
    /**
     * Pairs with registerNetRecoverListener and takes the same listener type.
     */
    fun removeNetworkRecoverListener(networkRecoverListener: NetworkRecoverListener)
    interface NetworkRecoverListener {
    }
}
