package com.android.bytedance.search.dependapi.model

import com.bytedance.utils.commonutils.keep.Keepable

/**
 * Gold sign-in task block of SearchGoldTask3; no field of it is read yet.
 */
class SignTask : Keepable
