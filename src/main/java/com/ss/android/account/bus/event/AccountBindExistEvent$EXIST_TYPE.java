/*
 * Source-only marker annotation that declares no members or constants.
 */
package com.ss.android.account.bus.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AccountBindExistEvent$EXIST_TYPE {
}
