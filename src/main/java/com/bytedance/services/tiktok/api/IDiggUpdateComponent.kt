/*
 * Narrow contract for pushing digg state, count and animation choice.
 */
package com.bytedance.services.tiktok.api

interface IDiggUpdateComponent {
    fun updateState(isDig: Boolean, digNum: Int, useAnimation: Boolean)
}
