/*
 * Declares an empty class marked with DowngradeImpl, with no members or behavior.
 */
package com.ss.android.ugc.customactivityoncrash_base

import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl

@DowngradeImpl
class DefaultCustomActivityOnCrashService {}
