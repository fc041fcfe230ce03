package com.bytedance.ugc.followrelation.api

import android.content.Context

/** Opens the block list when blocking fails because the list is full (error 1056). */
interface IBlockErrorService {

    fun gotoBlockList(context: Context?, description: String?)
}
